/*
 * Parses a pricing response into one ModalPackage that holds two lists: item prices from
 * "result.price_rate" and packages from "result.package". Both arrays are fetched before either
 * loop runs, so a missing array fails the whole parse. The wrapper is built only after both loops
 * finish. A missing field, or an error_code other than 200, gives null instead of a partial
 * result.
 */
package com.calvavel.carmadate.parsers;

import com.calvavel.carmadate.modal.ModalPackage;
import com.calvavel.carmadate.modal.ModalPuchaseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserPackageList {

	public static ModalPackage parsePackageList(String response){
		// Both lists are local, so each call starts empty and nothing is shared with earlier
		// results.
		List<ModalPackage> listPackage = new ArrayList<ModalPackage>();
		List<ModalPuchaseItem> listItem = new ArrayList<ModalPuchaseItem>();
		 ModalPackage modalPackageToSend = null;
		try {
			JSONObject jObj = new JSONObject(response);
			int resultCode = jObj.getInt("error_code");
			if(resultCode == 200){
				JSONObject jObjRes = jObj.getJSONObject("result");
				JSONArray jArr = jObjRes.getJSONArray("price_rate");
				JSONArray jArrPackage = jObjRes.getJSONArray("package");
				// Each price_rate entry must have item_id, item_title and base_price, all read as
				// strings.
				for(int i = 0; i < jArr.length(); i++){
					JSONObject jObjArrItem = jArr.getJSONObject(i);
					String id = jObjArrItem.getString("item_id");
					String title = jObjArrItem.getString("item_title");
					String price = jObjArrItem.getString("base_price");
					ModalPuchaseItem modal = new ModalPuchaseItem(id, title, price);
					listItem.add(modal);
				}
				
				for(int i=0; i < jArrPackage.length(); i++){
					JSONObject jObjArrPackage = jArrPackage.getJSONObject(i);
					String id = jObjArrPackage.getString("package_id");
					String title = jObjArrPackage.getString("package_title");
					String details = jObjArrPackage.getString("package_details");
					String price = jObjArrPackage.getString("package_price");
					// The image and day totals are read as strings and passed on without
					// conversion.
					String total_images = jObjArrPackage.getString("total_images");
					String total_days = jObjArrPackage.getString("total_days");
					
					ModalPackage modalPackage = new ModalPackage(id, title, details, price, total_images, total_days);
					listPackage.add(modalPackage);
				}
				// This constructor wraps the two lists. The per-package constructor above holds
				// the fields of a single package.
				modalPackageToSend = new ModalPackage(listPackage, listItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modalPackageToSend;
	}
}
