/*
 * Stand-in for the app's backend services (not part of the app), served by StubServer under
 * /ServiceServer. Config, resources, experts and upgrade info come from the data files; users,
 * verification codes, tokens, user properties, feedback and user actions live in memory.
 * Every reply has status "0" on success, else another status and a message.
 */
package com.fendafen.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class StubBackend {
	/**
	 * The handleType numbers of CommonEnum.HandlerType: Up, Attention, Favourite, Appointment,
	 * Enroll.
	 */
	static final int UP = 0;
	static final int ENROLL = 4;
	/**
	 * LoginActivity lets the user ask for a new code after 120 s.
	 */
	private static final long CODE_LIFETIME_MILLIS = 120 * 1000L;
	private static final String[][] IMAGE_KEYS = { { "listIconUrl", "_list" }, { "listBigIconUrl", "_big" },
			{ "viewPageIconUrl", "_page" }, { "gridIconUrl", "_grid" } };

	private final JsonObject config;
	private final List<JsonObject> resources = new ArrayList<JsonObject>();
	private final Set<String> subjectIds = new HashSet<String>();
	private final JsonArray experts;
	private final JsonObject upgrade;
	volatile boolean expertsOnline = true;

	private final Map<String, User> users = new HashMap<String, User>();// by cell phone number
	private final Map<String, String> tokens = new HashMap<String, String>();// token -> cell phone number
	private final Map<String, Code> codes = new HashMap<String, Code>();// cell phone number -> last code
	private final List<JsonObject> actions = new ArrayList<JsonObject>();
	private final Random random = new Random();

	static class User {
		String cellPhoneNumber;
		String userName;
		String nickname = "";
		String password = "";
		String birthday = "";
		String email = "";
		int gender;
		List<String> feedback = new ArrayList<String>();

		User(String cellPhoneNumber) {
			this.cellPhoneNumber = cellPhoneNumber;
			this.userName = cellPhoneNumber;
		}
	}

	static class Code {
		String code;
		long issuedAt;
	}

	/**
	 * Reads config.json, resources.json, experts.json and upgrade.json, and fills what entries
	 * leave out, so that no string the app reads is null: icons and image urls (placeholder images
	 * named after the id), topSpace 0, desc "", and for resources contentUrl and shareUrl (the
	 * resource's page), upCount 0, isFree 0 and order = id.
	 */
	StubBackend(File dataDir) throws IOException {
		config = read(new File(dataDir, "config.json"));
		for (JsonElement element : config.getAsJsonArray("subject")) {
			JsonObject entry = element.getAsJsonObject();
			String id = entry.get("id").getAsString();
			subjectIds.add(id);
			fill(entry, "topSpace", 0);
			fill(entry, "desc", "");
			fill(entry, "icon", "img/s" + id + ".png");
			fill(entry, "iconSelected", "img/s" + id + "_on.png");
			for (String[] image : IMAGE_KEYS) {
				fill(entry, image[0], "img/s" + id + image[1] + ".png");
			}
		}
		for (JsonElement element : read(new File(dataDir, "resources.json")).getAsJsonArray("resource")) {
			JsonObject resource = element.getAsJsonObject();
			String id = resource.get("id").getAsString();
			fill(resource, "contentUrl", "page/" + id + ".html");
			fill(resource, "shareUrl", "page/" + id + ".html");
			fill(resource, "upCount", 0);
			fill(resource, "isFree", 0);
			fill(resource, "order", resource.get("id").getAsInt());
			for (String[] image : IMAGE_KEYS) {
				fill(resource, image[0], "img/r" + id + image[1] + ".png");
			}
			resources.add(resource);
		}
		experts = read(new File(dataDir, "experts.json")).getAsJsonArray("profession");
		upgrade = read(new File(dataDir, "upgrade.json"));
	}

	/**
	 * Answers one service call: path below /ServiceServer, the query parameters, and the
	 * resourceUrlPre to hand out. Null for an unknown path.
	 */
	synchronized String handle(String path, Map<String, String> query, String resourceUrlPre) {
		JsonObject json = query.containsKey("json") ? JsonParser.parseString(query.get("json")).getAsJsonObject()
				: new JsonObject();
		JsonObject reply;
		switch (path) {
		case "/app/config/loadConfig":
			reply = loadConfig(json, resourceUrlPre);
			break;
		case "/app/VerificationCode/getVerificationCode":
			reply = getVerificationCode(json);
			break;
		case "/app/register/registerByCellPhoneNumber":
			reply = registerByCellPhoneNumber(json);
			break;
		case "/app/login/loginByCellPhoneNumber":
			User known = users.get(text(json, "cellPhoneNumber"));
			reply = known == null ? fail("1", "用户不存在，请用验证码登录") : tokenReply(known);
			break;
		case "/app/user/register":
			reply = register(json);
			break;
		case "/app/user/loadUserProperty":
			reply = loadUserProperty(userOf(query));
			break;
		case "/app/user/saveUserProperty":
			reply = saveUserProperty(userOf(query), json);
			break;
		case "/app/user/feedback":
			reply = feedback(userOf(query), json);
			break;
		case "/app/Resource/loadResourceBySubject":
			reply = loadResourceBySubject(query);
			break;
		case "/app/user/resourceByUser":
			reply = resourceByUser(userOf(query), json);
			break;
		case "/app/professional/loadProfessionalForAsk":
			reply = ok();
			if (experts.size() == 0 || !expertsOnline) {
				reply = fail("1", "专家都不在线，请稍后");
			} else {
				reply.add("profession", experts.get(0));
			}
			break;
		case "/app/app/loadUpGradeInfo":
			JsonObject upGradeInfo = new JsonObject();
			upGradeInfo.add("version", upgrade.get("version"));
			upGradeInfo.add("contentUrl", upgrade.get("contentUrl"));
			reply = ok();
			reply.add("upGradeInfo", upGradeInfo);
			break;
		default:
			return null;
		}
		return reply.toString();
	}

	synchronized void setUpgrade(int version, String contentUrl) {
		upgrade.addProperty("version", version);
		upgrade.addProperty("contentUrl", contentUrl);
	}

	/**
	 * subject is left out when the client already has the server's lastUpdateTime: the app then
	 * uses its cached copy.
	 */
	private JsonObject loadConfig(JsonObject json, String resourceUrlPre) {
		if (!config.get("appkey").getAsString().equals(text(json, "appkey"))) {
			return fail("1", "appkey无效");
		}
		JsonObject reply = ok();
		reply.add("appId", config.get("appId"));
		reply.addProperty("resourceUrlPre", resourceUrlPre);
		reply.addProperty("ClientLastestVersionInServer", upgrade.get("version").getAsString());
		reply.add("lastUpdateTime", config.get("lastUpdateTime"));
		if (!config.get("lastUpdateTime").getAsString().equals(text(json, "lastUpdateTime"))) {
			reply.add("subject", config.get("subject"));
		}
		return reply;
	}

	/**
	 * The "SMS" is this server's log line.
	 */
	private JsonObject getVerificationCode(JsonObject json) {
		String cellPhoneNumber = text(json, "cellPhoneNumber");
		if (cellPhoneNumber.isEmpty()) {
			return fail("51", "发送失败，手机号为空");
		}
		Code code = new Code();
		code.code = String.format("%06d", random.nextInt(1000000));
		code.issuedAt = System.currentTimeMillis();
		codes.put(cellPhoneNumber, code);
		System.out.println("SMS to " + cellPhoneNumber + ": 验证码 " + code.code);
		return ok();
	}

	synchronized String getIssuedCode(String cellPhoneNumber) {
		Code code = codes.get(cellPhoneNumber);
		return code == null ? null : code.code;
	}

	/**
	 * What the user of this phone sent: his feedback, then the actions recorded for him (as JSON).
	 */
	synchronized String getRecord(String cellPhoneNumber) {
		StringBuilder record = new StringBuilder(String.valueOf(users.containsKey(cellPhoneNumber) ? users.get(cellPhoneNumber).feedback : ""));
		for (JsonObject action : actions) {
			if (cellPhoneNumber.equals(text(action, "user"))) {
				record.append(action);
			}
		}
		return record.toString();
	}

	/**
	 * 52 empty code, 54 wrong code (or none sent), 53 expired; null when the code is right.
	 */
	private JsonObject checkCode(String cellPhoneNumber, String code) {
		Code issued = codes.get(cellPhoneNumber);
		if (code.isEmpty()) {
			return fail("52", "验证码不能为空");
		}
		if (issued == null || !issued.code.equals(code)) {
			return fail("54", "验证码错误");
		}
		if (System.currentTimeMillis() - issued.issuedAt > CODE_LIFETIME_MILLIS) {
			return fail("53", "验证码已过期");
		}
		return null;
	}

	/**
	 * Login by phone and code; the user is made on the first login.
	 */
	private JsonObject registerByCellPhoneNumber(JsonObject json) {
		String cellPhoneNumber = text(json, "cellPhoneNumber");
		JsonObject failure = checkCode(cellPhoneNumber, text(json, "verificationCode"));
		if (failure != null) {
			return failure;
		}
		codes.remove(cellPhoneNumber);
		User user = users.get(cellPhoneNumber);
		if (user == null) {
			user = new User(cellPhoneNumber);
			users.put(cellPhoneNumber, user);
		}
		return tokenReply(user);
	}

	private JsonObject register(JsonObject json) {
		String cellPhoneNumber = text(json, "mobile");
		JsonObject failure = checkCode(cellPhoneNumber, text(json, "code"));
		if (failure != null) {
			return failure;
		}
		User user = users.get(cellPhoneNumber);
		if (user != null && !user.password.isEmpty()) {
			return fail("1", "该手机号已注册");
		}
		codes.remove(cellPhoneNumber);
		if (user == null) {
			user = new User(cellPhoneNumber);
			users.put(cellPhoneNumber, user);
		}
		user.userName = text(json, "name");
		user.nickname = text(json, "nickname");
		user.password = text(json, "password");
		user.birthday = text(json, "birthday");
		user.email = text(json, "email");
		user.gender = "1".equals(text(json, "gender")) ? 1 : 0;
		return ok();
	}

	private JsonObject loadUserProperty(User user) {
		if (user == null) {
			return fail("1", "请先登录");
		}
		JsonObject result = new JsonObject();
		result.addProperty("userName", user.userName);
		result.addProperty("nickname", user.nickname);
		result.addProperty("birthday", user.birthday);
		result.addProperty("email", user.email);
		result.addProperty("gender", user.gender);
		JsonArray results = new JsonArray();
		results.add(result);
		JsonObject reply = ok();
		reply.add("result", results);
		return reply;
	}

	private JsonObject saveUserProperty(User user, JsonObject json) {
		if (user == null) {
			return fail("1", "请先登录");
		}
		user.birthday = text(json, "birthday");
		user.email = text(json, "email");
		user.gender = "1".equals(text(json, "gender")) ? 1 : 0;
		return ok();
	}

	private JsonObject feedback(User user, JsonObject json) {
		if (user == null) {
			return fail("1", "请先登录");
		}
		if (text(json, "content").trim().isEmpty()) {
			return fail("1", "反馈内容为空");
		}
		user.feedback.add(text(json, "content"));
		return ok();
	}

	/**
	 * The resources whose parentId is the id asked for, those whose title holds searchTarget; a
	 * message for an id that is neither a subject of the config nor any resource's parentId.
	 */
	private JsonObject loadResourceBySubject(Map<String, String> query) {
		String id = String.valueOf(query.get("id"));
		String searchTarget = query.containsKey("searchTarget") ? query.get("searchTarget") : "";
		JsonArray found = new JsonArray();
		for (JsonObject resource : resources) {
			if (resource.get("parentId").getAsString().equals(id) && text(resource, "title").contains(searchTarget)) {
				found.add(resource);
			}
		}
		if (found.size() == 0 && !subjectIds.contains(id)) {
			return fail("1", "该专题不存在");
		}
		JsonObject reply = ok();
		reply.add("resource", found);
		return reply;
	}

	/**
	 * Records what the user did with a resource (or a subject, for Appointment; nothing, for
	 * Enroll). Up adds one to the resource's upCount.
	 */
	private JsonObject resourceByUser(User user, JsonObject json) {
		if (user == null) {
			return fail("1", "请先登录");
		}
		int handleType;
		try {
			handleType = Integer.parseInt(text(json, "handleType"));
		} catch (NumberFormatException e) {
			handleType = -1;
		}
		if (handleType < UP || handleType > ENROLL) {
			return fail("1", "未知的操作类型");
		}
		if (handleType == UP) {
			JsonObject resource = findResource(text(json, "resourceId"));
			if (resource == null) {
				return fail("1", "资源不存在");
			}
			resource.addProperty("upCount", resource.get("upCount").getAsInt() + 1);
		}
		JsonObject action = json.deepCopy();
		action.addProperty("user", user.cellPhoneNumber);
		actions.add(action);
		return ok();
	}

	/**
	 * The page a resource's contentUrl and shareUrl point at: its title, desc and introduce. Null
	 * for an unknown id.
	 */
	synchronized String resourcePage(String id) {
		JsonObject resource = findResource(id);
		if (resource == null) {
			return null;
		}
		return "<html><head><meta charset=\"UTF-8\"><title>" + text(resource, "title") + "</title></head><body><h3>"
				+ text(resource, "title") + "</h3>" + text(resource, "desc") + "<p>" + text(resource, "introduce")
				+ "</p></body></html>";
	}

	private JsonObject findResource(String id) {
		for (JsonObject resource : resources) {
			if (resource.get("id").getAsString().equals(id)) {
				return resource;
			}
		}
		return null;
	}

	private User userOf(Map<String, String> query) {
		String cellPhoneNumber = tokens.get(query.get("token"));
		return cellPhoneNumber == null ? null : users.get(cellPhoneNumber);
	}

	private JsonObject tokenReply(User user) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, user.cellPhoneNumber);
		JsonObject reply = ok();
		reply.addProperty("token", token);
		return reply;
	}

	private static JsonObject ok() {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", "0");
		return reply;
	}

	private static JsonObject fail(String status, String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", status);
		reply.addProperty("message", message);
		return reply;
	}

	/**
	 * The value as text; "" when absent or JSON null.
	 */
	private static String text(JsonObject json, String key) {
		JsonElement value = json.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static void fill(JsonObject json, String key, Object value) {
		if (!json.has(key)) {
			if (value instanceof Number) {
				json.addProperty(key, (Number) value);
			} else {
				json.addProperty(key, (String) value);
			}
		}
	}

	private static JsonObject read(File file) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
	}
}
