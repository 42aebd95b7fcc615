/*
 * Wrapper holding a single Live under the key body.
 */
package com.elrevex.live.bean;

public class Lives {

	private Live body;

	public Live getBody() {
		return body;
	}

	public void setBody(Live body) {
		this.body = body;
	}

}
