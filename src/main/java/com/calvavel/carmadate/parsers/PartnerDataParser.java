/*
 * Maps a partner response into ModalPartners objects, one for each "result" element, when
 * error_code is 200. All eleven fields are required: an entry missing any of them throws, which
 * ends the loop and leaves the partners parsed so far in the list. The list is a static field that
 * each call clears and returns, so the result of one call is replaced by the next.
 */
package com.calvavel.carmadate.parsers;

import com.calvavel.carmadate.modal.ModalPartners;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartnerDataParser {

	private static List<ModalPartners> listPartners = new ArrayList<ModalPartners>();
	
	public static List<ModalPartners> parsePartnerDetails(String response){
		listPartners.clear();
		try {
			JSONObject jObj = new JSONObject(response);
			int errorCode = jObj.getInt("error_code");
			if(errorCode == 200){
				JSONArray jArry = jObj.getJSONArray("result");
				for(int i=0; i < jArry.length(); i++){
					JSONObject jObjInner = jArry.getJSONObject(i);
					String partnerId = jObjInner.getString("partner_id");
					String partnerName = jObjInner.getString("partner_name");
					String partnerDesc = jObjInner.getString("partner_description");
					String partnerEmail = jObjInner.getString("partner_email");
					String partnerWebsite = jObjInner.getString("partner_website");
					String partnerMobile = jObjInner.getString("partner_mobile");
					String partnerImage = jObjInner.getString("partner_image");
					String partnerOffers = jObjInner.getString("partner_offer");
					// The country codes for mobile and telephone are read separately and passed
					// next to their numbers.
					String partneMobCode = jObjInner.getString("mobile_country_code");
					String partnerTeleCode = jObjInner.getString("telephone_country_code");
					String partnerTelenumber = jObjInner.getString("partner_telephone");
					
					// The arguments follow the order of the reads above.
					ModalPartners modal = new ModalPartners(partnerId, partnerName, partnerDesc, partnerEmail, partnerWebsite, partnerMobile, partnerImage, partnerOffers, partneMobCode, partnerTeleCode, partnerTelenumber);
					listPartners.add(modal);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listPartners;
	}
}
