// Stand-in for the app's backend server (user, chat and transaction APIs plus picture storage), in memory on a free loopback port.
package com.calvavel.carmadate.backend;

import com.calvavel.carmadate.utility.ServerUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendServer implements HttpHandler {
	private static final String DATA_FILE = "stubs/backend/com/calvavel/carmadate/backend/backend-data.json";
	private static final String DEFAULT_PIC = "carmadate-default-user-pic.jpg";
	private static final String[] TEXT_FIELDS = {"username", "email", "mobile_number", "country_code", "current_location",
			"current_latitude", "current_longitude", "date_of_birth", "gender", "sexuality", "eyes", "body_type", "smoking",
			"drinking", "education", "car_number", "interested_in_meeting", "star_sign", "about_me"};
	private static final String[] NUMBER_FIELDS = {"marital_status", "interested_in", "profession", "height"};
	private static final String[] PICTURES = {"profile_pic", "profile_pic1", "profile_pic2", "profile_pic3", "profile_pic4", "profile_pic5"};
	private static final String[] PRIVACY = {"profile_visibility", "sex_ineterest_visibility", "searching_range",
			"hide_location_1", "hide_location_2", "hide_lat_1", "hide_long_1", "hide_lat_2", "hide_long_2", "car_number_visibility"};
	// a search made this close to one of a user's hidden places (privacy) leaves that user out
	private static final double HIDDEN_PLACE_RADIUS_KM = 1.0;
	// search filter -> profile field, matched by name
	private static final String[][] NAME_FILTERS = {{"star_sign", "star_sign"}, {"interested_in_meeting", "interested_in_meeting"},
			{"eyes", "eyes"}, {"sexuality", "sexuality"}, {"fitness", "body_type"}, {"smoking", "smoking"}, {"drinking", "drinking"}};

	private static class User {
		int id;
		String password;
		final JSONObject profile = new JSONObject();
		final JSONObject privacy = new JSONObject();
		final Set<Integer> likes = new LinkedHashSet<>();
		final Set<Integer> blocks = new HashSet<>();
		long chatTill;
		int images;
		String online = "0";
	}

	private static class Notice {
		int id, to, from;
		String content, type, status = "";
		long time;
	}

	private static class Conversation {
		int id, a, b;
		final List<JSONObject> messages = new ArrayList<>();
	}

	private final HttpServer server;
	private final JSONObject data;
	private final Map<Integer, User> users = new LinkedHashMap<>();
	private final List<Notice> notices = new ArrayList<>();
	private final List<Conversation> conversations = new ArrayList<>();
	private final Map<String, byte[]> profilePictures = new HashMap<>();
	private final Map<String, byte[]> chatPictures = new HashMap<>();
	private int pictureCount;
	private long lastMessageTime;

	private BackendServer() throws IOException, JSONException {
		InputStream in = BackendServer.class.getResourceAsStream("backend-data.json");
		if (in == null) in = new FileInputStream(DATA_FILE);
		try {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
	}

	/** Starts a server with no users and points the ServerUtils URLs at it. */
	public static BackendServer start() {
		try {
			BackendServer backend = new BackendServer();
			String base = "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/service/";
			ServerUtils.BASE_URL = base + "api/user";
			ServerUtils.BASE_URL_CHAT = base + "api/chat";
			ServerUtils.BASE_URL_TRANSACTION = base + "api/transection";
			ServerUtils.BASE_URL_IMAGES = base + "public/profile_pic/";
			ServerUtils.BASE_CHAT_IMAGE_URL = base + "public/chat-image/";
			ServerUtils.BASE_PARTNER_IMAGE_URL = base + "public/partner_pic/";
			backend.server.start();
			return backend;
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	/** A test's own promo code, with no minimum spend: it may pay for a whole cart. */
	public synchronized void addPromoCode(String code, double discount) throws JSONException {
		JSONArray codes = data.getJSONArray("promo_codes");
		codes.put(new JSONObject().put("promo_id", 100 + codes.length()).put("code", code).put("discount", discount)
				.put("expires", "2099-12-31"));
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = exchange.getRequestBody().readAllBytes();
			if ("GET".equals(exchange.getRequestMethod())) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				byte[] picture = null;
				synchronized (this) {
					if (path.startsWith("/service/public/profile_pic/")) picture = profilePictures.get(name);
					else if (path.startsWith("/service/public/chat-image/")) picture = chatPictures.get(name);
				}
				if (picture == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
					send(exchange, picture);
				}
				return;
			}
			Form form = Form.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body);
			JSONObject answer;
			synchronized (this) {
				answer = answer(path.substring(path.lastIndexOf('/') + 1), form);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			send(exchange, answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private JSONObject answer(String api, Form f) throws JSONException {
		String method = f.get("method");
		switch (api + "/" + method) {
			case "user/signup": return signup(f);
			case "user/signin": return signin(f);
			case "user/forgotpassword": return forgotPassword(f);
			case "user/changepassword": return changePassword(f);
			case "user/getprofile": return getProfile(f);
			case "user/updateprofile": return updateProfile(f);
			case "user/onlinestatus": return onlineStatus(f);
			case "user/searchflirt": return searchFlirt(f);
			case "user/preferenceslist": return preferencesList(f);
			case "user/likeprofile": return like(f);
			case "user/unlikeprofile": return unlike(f);
			case "user/fetchlikelist":
			case "user/fetchwholikedme":
			case "user/fetchlikedbyeachother": return likeList(f, method);
			case "user/blockuser": return block(f);
			case "user/getprivacyinfo": return getPrivacy(f);
			case "user/updateprivacy": return updatePrivacy(f);
			case "user/partnerdetails": return reply(200, "Partners").put("result", data.getJSONArray("partners"));
			case "chat/wink": return wink(f);
			case "chat/sex_request": return sexRequest(f);
			case "chat/update_sex_request_status": return answerSexRequest(f);
			case "chat/getnotificationlist": return notifications(f);
			case "chat/resetnotificationcount": return resetNotifications(f);
			case "chat/getchatlist": return chatList(f);
			case "chat/checkvalidity": return checkValidity(f);
			case "chat/sendmessage": return sendMessage(f);
			case "chat/myconversation": return myConversation(f);
			case "transection/getpackagelist": return packageList();
			case "transection/applypromo": return applyPromo(f);
			case "transection/savetransection": return saveTransaction(f);
			default: return reply(404, "Unknown method " + method);
		}
	}

	private static JSONObject reply(int code, String message) throws JSONException {
		return new JSONObject().put("error_code", code).put("error_string", message);
	}

	private static JSONObject failed(String message) throws JSONException {
		return reply(500, message).put("result", new JSONArray());
	}

	private User user(String id) {
		try {
			return users.get(Integer.parseInt(id.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private User userByEmail(String email) {
		for (User u : users.values()) {
			if (u.profile.optString("email").equalsIgnoreCase(email.trim())) return u;
		}
		return null;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	// ---- accounts ----

	private JSONObject signup(Form f) throws JSONException {
		String email = f.get("email");
		if (email.isEmpty() || f.get("password").isEmpty()) return failed("E-mail and password are required");
		if (userByEmail(email) != null) return failed("This e-mail is already registered");
		User u = new User();
		u.id = users.size() + 1;
		u.password = f.get("password");
		for (String key : TEXT_FIELDS) u.profile.put(key, f.get(key));
		for (String key : NUMBER_FIELDS) u.profile.put(key, 0);
		for (String key : PICTURES) u.profile.put(key, "");
		u.profile.put("facebook_id", f.get("facebook_id"));
		for (String key : PRIVACY) u.privacy.put(key, key.contains("visibility") ? "show" : key.startsWith("hide_location") ? "" : "0");
		users.put(u.id, u);
		return reply(200, "Signed up successfully").put("result", new JSONArray().put(profile(u)));
	}

	private JSONObject signin(Form f) throws JSONException {
		User u = userByEmail(f.get("email"));
		if (u == null || !u.password.equals(f.get("password"))) return failed("Invalid e-mail or password");
		return reply(200, "Signed in successfully").put("result", new JSONArray().put(profile(u)));
	}

	private JSONObject forgotPassword(Form f) throws JSONException {
		User u = userByEmail(f.get("email"));
		if (u == null) return reply(500, "No account is registered with this e-mail").put("result", false);
		return reply(200, "Password reset instructions have been sent to " + u.profile.optString("email")).put("result", true);
	}

	private JSONObject changePassword(Form f) throws JSONException {
		User u = user(f.get("user_id"));
		if (u == null) return reply(500, "User not found").put("result", false);
		if (!u.password.equals(f.get("old_password"))) return reply(500, "Old password is incorrect").put("result", false);
		if (f.get("new_password").isEmpty()) return reply(500, "New password is required").put("result", false);
		u.password = f.get("new_password");
		return reply(200, "Password changed successfully").put("result", true);
	}

	private JSONObject getProfile(Form f) throws JSONException {
		User u = null;
		if (!f.get("user_id").isEmpty()) {
			u = user(f.get("user_id"));
		} else if (!plate(f.get("car_number")).isEmpty()) {
			for (User other : users.values()) {
				if (plate(other.profile.optString("car_number")).equals(plate(f.get("car_number")))
						&& !"hide".equals(other.privacy.optString("car_number_visibility"))) u = other;
			}
		}
		if (u == null) return failed("User not found");
		return reply(200, "Profile").put("result", new JSONArray().put(profile(u)));
	}

	private JSONObject updateProfile(Form f) throws JSONException {
		User u = user(f.get("user_id"));
		if (u == null) return failed("User not found");
		User owner = f.get("email").isEmpty() ? null : userByEmail(f.get("email"));
		if (owner != null && owner != u) return failed("This e-mail is already registered");
		for (String key : TEXT_FIELDS) {
			String value = f.get(key);
			boolean position = key.endsWith("latitude") || key.endsWith("longitude");
			if (f.has(key) && !(position && number(value) == null)) u.profile.put(key, value);
		}
		for (String key : NUMBER_FIELDS) {
			if (number(f.get(key)) != null) u.profile.put(key, number(f.get(key)).intValue());
		}
		for (String key : PICTURES) {
			byte[] picture = f.files.get(key);
			if (picture != null && picture.length > 0) {
				String name = "user" + u.id + "-" + key + "-" + (++pictureCount) + ".jpg";
				profilePictures.put(name, picture);
				u.profile.put(key, name);
			}
		}
		return reply(200, "Profile updated successfully").put("result", new JSONArray().put(profile(u)));
	}

	private JSONObject onlineStatus(Form f) throws JSONException {
		User u = user(f.get("user_id"));
		if (u == null) return failed("User not found");
		u.online = "1".equals(f.get("status")) ? "1" : "0";
		return reply(200, "Status updated");
	}

	/** The stored profile with user_id, age, position and the privacy fields it shows. */
	private JSONObject profile(User u) throws JSONException {
		JSONObject p = new JSONObject(u.profile.toString());
		p.put("user_id", "" + u.id);
		int age = age(u);
		p.put("age", age < 0 ? "" : "" + age);
		double[] position = position(u);
		p.put("current_latitude", "" + position[0]).put("current_longitude", "" + position[1]);
		p.put("latitude", "" + position[0]).put("longitude", "" + position[1]);
		p.put("sex_ineterest_visibility", u.privacy.optString("sex_ineterest_visibility"));
		return p;
	}

	private static int age(User u) {
		try {
			String[] parts = u.profile.optString("date_of_birth").split("-");
			LocalDate birth = LocalDate.of(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
			return Period.between(birth, LocalDate.now()).getYears();
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static Double number(String s) {
		try {
			return Double.valueOf(s.trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static double[] position(User u) {
		Double lat = number(u.profile.optString("current_latitude")), lng = number(u.profile.optString("current_longitude"));
		return new double[]{lat == null ? 0 : lat, lng == null ? 0 : lng};
	}

	private static double distanceKm(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	private static String plate(String carNumber) {
		return carNumber.replaceAll("[\\s-]", "").toUpperCase();
	}

	private static boolean hasPhoto(User u) {
		String pic = u.profile.optString("profile_pic");
		return !pic.isEmpty() && !pic.equals("null") && !pic.equals(DEFAULT_PIC);
	}

	private static boolean blocked(User a, User b) {
		return a.blocks.contains(b.id) || b.blocks.contains(a.id);
	}

	/** Whether {@code other} may show up in {@code me}'s searches. */
	private static boolean visible(User me, User other) {
		return other != me && !blocked(me, other) && !"hide".equals(other.privacy.optString("profile_visibility"));
	}

	private static List<String> list(String commaJoined) {
		List<String> items = new ArrayList<>();
		for (String item : commaJoined.split(",")) {
			if (!item.trim().isEmpty()) items.add(item.trim());
		}
		return items;
	}

	/** A profile row of a list: profile plus distance from {@code from} (km) and whether {@code me} likes it. */
	private JSONObject row(User me, User u, double[] from) throws JSONException {
		double distance = Math.round(distanceKm(from, position(u)) * 100) / 100.0;
		return profile(u).put("distance", distance).put("liked", me.likes.contains(u.id) ? "true" : "false");
	}

	private JSONObject rows(User me, List<User> found, double[] from) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (User u : found) list.add(row(me, u, from));
		list.sort(Comparator.comparingDouble(o -> o.optDouble("distance")));
		return reply(200, list.isEmpty() ? "No users found" : "Users found").put("result", new JSONArray(list));
	}

	// ---- search and likes ----

	private JSONObject searchFlirt(Form f) throws JSONException {
		User me = user(f.get("user_id"));
		if (me == null) return failed("User not found");
		Double lat = number(f.get("current_latitude")), lng = number(f.get("current_longitude"));
		double[] from = lat != null && lng != null ? new double[]{lat, lng} : null;
		double[] at = from != null ? from : position(me);
		List<User> found = new ArrayList<>();
		for (User u : users.values()) {
			if (!visible(me, u) || hiddenNear(u, at)) continue;
			if ("true".equals(f.get("is_car"))) {
				String plate = plate(u.profile.optString("car_number"));
				if (!plate.isEmpty() && plate.equals(plate(f.get("car_string")))
						&& !"hide".equals(u.privacy.optString("car_number_visibility"))) found.add(u);
			} else if (matches(f, u, from)) {
				found.add(u);
			}
		}
		return rows(me, found, at);
	}

	/** Whether {@code at} lies within the radius of one of the user's hidden places; a cleared place (0, 0) hides nothing. */
	private static boolean hiddenNear(User u, double[] at) {
		for (int i = 1; i <= 2; i++) {
			Double lat = number(u.privacy.optString("hide_lat_" + i)), lng = number(u.privacy.optString("hide_long_" + i));
			if (lat != null && lng != null && (lat != 0 || lng != 0)
					&& distanceKm(at, new double[]{lat, lng}) <= HIDDEN_PLACE_RADIUS_KM) return true;
		}
		return false;
	}

	private static boolean matches(Form f, User u, double[] from) {
		JSONObject p = u.profile;
		if (!f.get("looking_for").isEmpty() && !f.get("looking_for").equalsIgnoreCase(p.optString("gender"))) return false;
		Double min = number(f.get("age_min")), max = number(f.get("age_max")), range = number(f.get("in_range"));
		int age = age(u);
		if ((min != null || max != null) && age < 0) return false;
		if (min != null && age < min || max != null && age > max) return false;
		if (from != null && range != null && distanceKm(from, position(u)) > range) return false;
		int marital = p.optInt("marital_status");
		if (marital != 0 && !f.get("marital_status").isEmpty() && !list(f.get("marital_status")).contains("" + marital)) return false;
		if ("yes".equalsIgnoreCase(f.get("photo_required")) && !hasPhoto(u)) return false;
		if (!f.get("interested_in").isEmpty()) {
			boolean any = false;
			for (String index : list(f.get("interested_in"))) {
				Double i = number(index);
				any |= i != null && i.intValue() + 1 == p.optInt("interested_in");
			}
			if (!any) return false;
		}
		for (String[] filter : NAME_FILTERS) {
			String wanted = f.get(filter[0]);
			if (!wanted.isEmpty() && !list(wanted).contains(p.optString(filter[1]).trim())) return false;
		}
		return true;
	}

	private JSONObject preferencesList(Form f) throws JSONException {
		User me = user(f.get("user_id"));
		if (me == null) return failed("User not found");
		String gender = me.profile.optString("gender");
		String wanted = gender.equals("M") ? "F" : gender.equals("F") ? "M" : "";
		List<User> found = new ArrayList<>();
		for (User u : users.values()) {
			if (visible(me, u) && (wanted.isEmpty() || wanted.equals(u.profile.optString("gender")))) found.add(u);
		}
		return rows(me, found, position(me));
	}

	private JSONObject like(Form f) throws JSONException {
		User me = user(f.get("user_id")), other = user(f.get("liked_to"));
		if (me == null || other == null || me == other) return failed("User not found");
		if (blocked(me, other)) return failed("You cannot like this user");
		if (me.likes.add(other.id)) addNotice(me, other, "like", me.profile.optString("username") + " liked your profile");
		return reply(200, "Profile liked successfully");
	}

	private JSONObject unlike(Form f) throws JSONException {
		User me = user(f.get("user_id")), other = user(f.get("liked_to"));
		if (me == null || other == null) return failed("User not found");
		me.likes.remove(other.id);
		return reply(200, "Profile unliked successfully");
	}

	private JSONObject likeList(Form f, String method) throws JSONException {
		User me = user(f.get("user_id"));
		if (me == null) return failed("User not found");
		List<User> found = new ArrayList<>();
		for (User u : users.values()) {
			if (u == me || blocked(me, u)) continue;
			boolean iLike = me.likes.contains(u.id), likesMe = u.likes.contains(me.id);
			if (method.equals("fetchlikelist") ? iLike : method.equals("fetchwholikedme") ? likesMe : iLike && likesMe) found.add(u);
		}
		return rows(me, found, position(me));
	}

	private JSONObject block(Form f) throws JSONException {
		User me = user(f.get("user_id")), other = user(f.get("to_user_id"));
		if (me == null || other == null || me == other) return failed("User not found");
		me.blocks.add(other.id);
		return reply(200, "User blocked successfully");
	}

	// ---- privacy ----

	private JSONObject getPrivacy(Form f) throws JSONException {
		User u = user(f.get("user_id"));
		if (u == null) return failed("User not found");
		return reply(200, "Privacy settings").put("result", new JSONArray().put(new JSONObject(u.privacy.toString())));
	}

	private JSONObject updatePrivacy(Form f) throws JSONException {
		User u = user(f.get("user_id"));
		if (u == null) return failed("User not found");
		for (String key : PRIVACY) {
			if (!f.has(key)) continue;
			String value = f.get(key);
			if (key.contains("visibility")) {
				if (value.equals("show") || value.equals("hide")) u.privacy.put(key, value);
			} else if (key.startsWith("hide_location")) {
				u.privacy.put(key, value);
			} else {
				u.privacy.put(key, number(value) == null ? "0" : value);
			}
		}
		return reply(200, "Privacy settings updated successfully");
	}

	// ---- notifications ----

	private Notice addNotice(User from, User to, String type, String content) {
		Notice n = new Notice();
		n.id = notices.size() + 1;
		n.from = from.id;
		n.to = to.id;
		n.type = type;
		n.content = content;
		n.time = now();
		notices.add(n);
		return n;
	}

	private JSONObject wink(Form f) throws JSONException {
		User me = user(f.get("from_user_id")), other = user(f.get("to_user_id"));
		if (me == null || other == null || me == other) return failed("User not found");
		if (blocked(me, other)) return failed("You cannot wink at this user");
		addNotice(me, other, "wink", me.profile.optString("username") + " winked at you");
		return reply(200, "Wink sent");
	}

	private JSONObject sexRequest(Form f) throws JSONException {
		User me = user(f.get("from_user_id")), other = user(f.get("to_user_id"));
		if (me == null || other == null || me == other) return failed("User not found");
		if (blocked(me, other)) return failed("You cannot send a request to this user");
		String message = f.get("message");
		addNotice(me, other, "sex", me.profile.optString("username") + " sent you a sex request"
				+ (message.isEmpty() || message.equals("null") ? "" : ": " + message)).status = "pending";
		return reply(200, "Request sent successfully");
	}

	private JSONObject answerSexRequest(Form f) throws JSONException {
		User me = user(f.get("to_user_id")), requester = user(f.get("from_user_id"));
		Double id = number(f.get("notification_id"));
		Notice request = id == null || id < 1 || id > notices.size() ? null : notices.get(id.intValue() - 1);
		if (me == null || requester == null || request == null || request.to != me.id || request.from != requester.id
				|| !"sex".equals(request.type)) return reply(500, "Request not found");
		if (!"pending".equals(request.status)) return reply(500, "You have already answered this request");
		boolean accepted = "1".equals(f.get("status"));
		request.status = accepted ? "accepted" : "declined";
		addNotice(me, requester, "sex", me.profile.optString("username") + (accepted ? " accepted" : " declined")
				+ " your sex request").status = request.status;
		return reply(200, accepted ? "Request accepted" : "Request declined");
	}

	private JSONObject notifications(Form f) throws JSONException {
		User me = user(f.get("user_id"));
		if (me == null) return failed("User not found");
		JSONArray result = new JSONArray();
		for (int i = notices.size() - 1; i >= 0; i--) {
			Notice n = notices.get(i);
			if (n.to != me.id || blocked(me, users.get(n.from))) continue;
			result.put(new JSONObject().put("notification_id", "" + n.id).put("content", n.content).put("time", n.time)
					.put("from_user_id", "" + n.from).put("notification_type", n.type).put("notification_status", n.status));
		}
		return reply(200, "Notifications").put("result", result);
	}

	private JSONObject resetNotifications(Form f) throws JSONException {
		User me = user(f.get("user_id"));
		if (me == null) return failed("User not found");
		return reply(200, "Notification count reset");
	}

	// ---- chat ----

	private Conversation conversation(User a, User b, boolean create) {
		for (Conversation c : conversations) {
			if (c.a == a.id && c.b == b.id || c.a == b.id && c.b == a.id) return c;
		}
		if (!create) return null;
		Conversation c = new Conversation();
		c.id = conversations.size() + 1;
		c.a = a.id;
		c.b = b.id;
		conversations.add(c);
		return c;
	}

	private JSONObject chatList(Form f) throws JSONException {
		User me = user(f.get("user_id"));
		if (me == null) return failed("User not found");
		List<Conversation> latestFirst = new ArrayList<>(conversations);
		latestFirst.sort(Comparator.comparingLong((Conversation c) -> c.messages.isEmpty() ? 0
				: c.messages.get(c.messages.size() - 1).optLong("time")).reversed());
		JSONArray rows = new JSONArray();
		for (Conversation c : latestFirst) {
			if (c.a != me.id && c.b != me.id || c.messages.isEmpty()) continue;
			User other = users.get(c.a == me.id ? c.b : c.a);
			if (blocked(me, other)) continue;
			JSONObject info = new JSONObject().put("username", other.profile.optString("username"))
					.put("profile_pic", other.profile.optString("profile_pic")).put("online", other.online);
			rows.put(new JSONObject().put("other_user_id", "" + other.id)
					.put("message", c.messages.get(c.messages.size() - 1).getString("message")).put("user_info", new JSONArray().put(info)));
		}
		return reply(200, "Chat list").put("result", rows);
	}

	private JSONObject checkValidity(Form f) throws JSONException {
		User me = user(f.get("from_user_id")), other = user(f.get("to_user_id"));
		if (me == null || other == null || me == other) return reply(500, "User not found");
		if (blocked(me, other)) return reply(500, "You cannot chat with this user");
		if (me.chatTill <= now()) return reply(500, "Buy a chat package to chat");
		Conversation c = conversation(me, other, false);
		JSONObject result = new JSONObject().put("conversation_id", c == null ? "" : "" + c.id).put("tillvalid", me.chatTill)
				.put("initiated", c != null).put("user_id", "" + other.id).put("remaining_images", me.images);
		return reply(200, "Chat is valid").put("result", result);
	}

	private JSONObject sendMessage(Form f) throws JSONException {
		User me = user(f.get("from_user_id")), other = user(f.get("to_user_id"));
		if (me == null || other == null || me == other) return reply(500, "User not found");
		if (blocked(me, other)) return reply(500, "You cannot chat with this user");
		if (me.chatTill <= now()) return reply(500, "Buy a chat package to chat");
		boolean image = "1".equals(f.get("message_type"));
		String file = "";
		if (image) {
			byte[] picture = f.files.get("image");
			if (picture == null) return reply(500, "No image received");
			if (me.images <= 0) return reply(500, "No images left: buy images to send pictures");
			String name = f.fileNames.get("image");
			file = name.substring(name.lastIndexOf('/') + 1);
			if (file.isEmpty()) file = "IMG-" + now() + ".jpg";
			chatPictures.put(file, picture);
			me.images--;
		}
		Conversation c = conversation(me, other, true);
		long time = Math.max(now(), lastMessageTime + 1);
		lastMessageTime = time;
		String message = f.fields.containsKey("message") ? f.fields.get("message") : "";
		c.messages.add(new JSONObject().put("conversation_id", "" + c.id).put("from_user_id", "" + me.id)
				.put("to_user_id", "" + other.id).put("message", message).put("file", file)
				.put("message_type", image ? "1" : "0").put("time", time));
		JSONObject result = new JSONObject().put("conversation_id", "" + c.id).put("time", time);
		return reply(200, "Message sent").put("result", result);
	}

	private JSONObject myConversation(Form f) throws JSONException {
		Double id = number(f.get("conversation_id")), from = number(f.get("time"));
		JSONArray result = new JSONArray();
		if (id != null && id >= 1 && id <= conversations.size()) {
			for (JSONObject m : conversations.get(id.intValue() - 1).messages) {
				if (from == null || m.getLong("time") >= from) result.put(m);
			}
		}
		return reply(200, "Messages").put("result", result);
	}

	// ---- purchases ----

	private JSONObject packageList() throws JSONException {
		JSONObject result = new JSONObject().put("price_rate", data.getJSONArray("price_rate")).put("package", data.getJSONArray("package"));
		return reply(200, "Packages").put("result", result);
	}

	/** The promo code whose "code" (or, with byId, "promo_id") is {@code key}. */
	private JSONObject promo(String key, boolean byId) throws JSONException {
		JSONArray codes = data.getJSONArray("promo_codes");
		for (int i = 0; i < codes.length(); i++) {
			JSONObject promo = codes.getJSONObject(i);
			if (promo.getString(byId ? "promo_id" : "code").equalsIgnoreCase(key.trim())) return promo;
		}
		return null;
	}

	private JSONObject applyPromo(Form f) throws JSONException {
		if (user(f.get("user_id")) == null) return reply(500, "User not found");
		JSONObject promo = promo(f.get("promo_code"), false);
		if (promo == null) return reply(500, "Invalid promo code");
		if (LocalDate.parse(promo.getString("expires")).isBefore(LocalDate.now())) return reply(500, "This promo code has expired");
		String message = "Promo code applied: $" + promo.getDouble("discount") + " off";
		JSONObject result = new JSONObject().put("message", message).put("discount", promo.getDouble("discount"))
				.put("is_valid", "true").put("promo_id", promo.getInt("promo_id"));
		return reply(200, message).put("result", result);
	}

	private JSONObject saveTransaction(Form f) throws JSONException {
		User u = user(f.get("user_id"));
		if (u == null) return reply(500, "User not found");
		if (!"success".equalsIgnoreCase(f.get("status"))) return reply(500, "Payment was not completed");
		int days, images;
		double price;
		if ("package".equals(f.get("transection_type"))) {
			JSONObject pack = null;
			JSONArray packages = data.getJSONArray("package");
			for (int i = 0; i < packages.length(); i++) {
				if (packages.getJSONObject(i).getString("package_id").equals(f.get("packege_id"))) pack = packages.getJSONObject(i);
			}
			if (pack == null) return reply(500, "Unknown package");
			days = pack.getInt("total_days");
			images = pack.getInt("total_images");
			price = pack.getDouble("package_price");
		} else {
			Double d = number(f.get("chatDays")), n = number(f.get("imagesCount"));
			days = d == null ? 0 : Math.max(0, d.intValue());
			images = n == null ? 0 : Math.max(0, n.intValue());
			if (days == 0 && images == 0) return reply(500, "Nothing was bought");
			JSONArray rates = data.getJSONArray("price_rate"); // "for 5 images", then "per day of chat"
			price = images * rates.getJSONObject(0).getDouble("base_price") / 5 + days * rates.getJSONObject(1).getDouble("base_price");
		}
		JSONObject promo = "1".equals(f.get("promoApplied")) ? promo(f.get("applied_promo_code_id"), true) : null;
		if (promo != null && price < promo.optDouble("min_spend", 0))
			return reply(500, "Promo code " + promo.getString("code") + " needs a purchase of $" + promo.getDouble("min_spend") + " or more");
		if (days > 0) u.chatTill = Math.max(u.chatTill, now()) + days * 86400L;
		u.images += images;
		return reply(200, "Payment successful: " + days + " days of chat and " + images + " images added");
	}
}
