/*
 * Response type that fixes the AbsBaseReponse body to a list of StarCoverItem entries.
 */
package com.elrevex.live.bean.mine.star;

import com.common.http.basecore.bean.response.AbsBaseReponse;

import java.util.List;

public class StarCoverUpload extends AbsBaseReponse<List<StarCoverItem>> {
}
