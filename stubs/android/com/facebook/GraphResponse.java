// Stand-in for the Facebook SDK's GraphResponse: the answer of a Graph request (a null object on failure).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
	private final JSONObject jsonObject;

	public GraphResponse(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public JSONObject getJSONObject() {
		return jsonObject;
	}
}
