// Part of the shop server stand-in (see ShopServer): the endpoints of the message centre.
// State: the categories and messages of seed/messages.json, each message with a read flag.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MessageApi {
	/** One message, with the field names the app's AllMessSecondBean reads. */
	static class Msg {
		String id, type, title, Short_body, Addtime, Oid, Eid, Action, Action_Value;
		boolean read;
	}

	final int pageSize;
	/** type -> title, in the order the message centre lists them. */
	final Map<String, String> categories = new LinkedHashMap<String, String>();
	final List<Msg> messages = new ArrayList<Msg>();

	MessageApi(ShopServer server) {
		JsonObject seed = ShopServer.seed("messages.json").getAsJsonObject();
		pageSize = seed.get("pageSize").getAsInt();
		for (JsonElement c : seed.getAsJsonArray("categories")) {
			categories.put(c.getAsJsonObject().get("type").getAsString(), c.getAsJsonObject().get("title").getAsString());
		}
		for (JsonElement m : seed.getAsJsonArray("messages")) {
			messages.add(ShopServer.GSON.fromJson(m, Msg.class));
		}
		server.on("WebApi/GetMessageBoxInfoList", this::boxInfoList);
		server.on("WebApi/GetMessageBoxList", this::boxList);
		// The page a notice or platform activity opens, and each invoice's image and PDF.
		server.on("pdfjs/web/viewer.htm", req -> ShopServer.Res.bytes("text/html; charset=utf-8", seedFile("viewer.htm")));
		for (Msg m : messages) {
			if (!m.Eid.isEmpty()) {
				server.on(m.Action, req -> ShopServer.Res.bytes("image/png", seedFile(m.Action)));
				server.on(m.Action_Value, req -> ShopServer.Res.bytes("application/pdf", seedFile(m.Action_Value)));
			}
		}
	}

	/** A file of the seed folder, as bytes. */
	static byte[] seedFile(String name) throws IOException {
		return Files.readAllBytes(new File(System.getProperty("shop.seed", "stubs/server/seed"), name).toPath());
	}

	/** The messages of one category, newest first. */
	List<Msg> ofType(String type) {
		List<Msg> out = new ArrayList<Msg>();
		for (Msg m : messages) {
			if (m.type.equals(type)) {
				out.add(m);
			}
		}
		out.sort(Comparator.comparing((Msg m) -> m.Addtime).reversed());
		return out;
	}

	/** The unread messages of a category. */
	int unread(String type) {
		int n = 0;
		for (Msg m : ofType(type)) {
			if (!m.read) {
				n++;
			}
		}
		return n;
	}


	/** The categories: unread count, title, the newest message's title and time. */
	ShopServer.Res boxInfoList(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, String> c : categories.entrySet()) {
			List<Msg> list = ofType(c.getKey());
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("count", unread(c.getKey()));
			row.put("title", c.getValue());
			row.put("firstMessage", list.isEmpty() ? "暂无消息" : list.get(0).title);
			row.put("dataTime", list.isEmpty() ? "" : list.get(0).Addtime.substring(0, 16));
			data.add(row);
		}
		return ShopServer.Res.json(ShopServer.answer(true, "", data));
	}

	/**
	 * One page of a category (type, pageIndex from 1), grouped by day (GroupTitle); the messages
	 * handed out are read from then on.
	 */
	ShopServer.Res boxList(ShopServer.Req req) {
		if (!ShopServer.loggedIn(req)) {
			return ShopServer.notLoggedIn();
		}
		List<Msg> all = ofType(String.valueOf(req.param("type")));
		int pageCount = Math.max(1, (all.size() + pageSize - 1) / pageSize);
		int pageIndex = Math.max(1, req.intParam("pageIndex", 1));
		List<Msg> page = all.subList(Math.min(all.size(), (pageIndex - 1) * pageSize),
				Math.min(all.size(), pageIndex * pageSize));
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		Map<String, Object> group = null;
		for (Msg m : page) {
			String groupTitle = m.Addtime.substring(0, 10);
			if (group == null || !groupTitle.equals(group.get("GroupTitle"))) {
				group = new LinkedHashMap<String, Object>();
				group.put("GroupTitle", groupTitle);
				group.put("list", new ArrayList<Map<String, Object>>());
				groups.add(group);
			}
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> items = (List<Map<String, Object>>) group.get("list");
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", m.id);
			item.put("source", m.type);
			item.put("title", m.title);
			item.put("Action", m.Action);
			item.put("Action_Value", m.Action_Value);
			item.put("Short_body", m.Short_body);
			item.put("GroupTitle", groupTitle);
			item.put("Addtime", m.Addtime);
			item.put("Oid", m.Oid);
			item.put("Eid", m.Eid);
			items.add(item);
			m.read = true;
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", groups);
		data.put("pageIndex", String.valueOf(pageIndex));
		data.put("pageCount", String.valueOf(pageCount));
		return ShopServer.Res.json(ShopServer.answer(true, "", data));
	}
}
