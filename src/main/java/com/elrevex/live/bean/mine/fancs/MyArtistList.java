package com.elrevex.live.bean.mine.fancs;

/**
 * A followed star; same keys as ArtistInfoList.
 */
public class MyArtistList extends ArtistInfoList {
}
