/*
 * Process-wide static registry mapping string keys to WebSocket sessions, backed by one
 * ConcurrentHashMap that all callers share. Entries live only in this JVM's memory.
 */
package tech.solnonia.boot.websocket.holder;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.springframework.web.socket.WebSocketSession;

import tech.solnonia.boot.common.base.MGLClass;

// this is single point , if you use cluster you need to use redis or diff
public class WebSocketSessionHolder extends MGLClass {

	// concurrent hash map
	private static final ConcurrentMap<String, WebSocketSession> USER_SESSION_MAP = new ConcurrentHashMap<>();


	public static void add(String sessionKey, WebSocketSession session) {
		// put replaces any session already stored under the key and does not close the replaced
		// one.
		USER_SESSION_MAP.put(sessionKey, session);
	}

	public static void remove(String sessionKey) {
		// try-with-resources closes the removed session on exit; for an unknown key the result is
		// null and close is skipped, while a close failure is rethrown unchecked.
		try (WebSocketSession removed = USER_SESSION_MAP.remove(sessionKey)) {
			if (removed != null) {
				logger.info("removed session : {}", removed.getId());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static WebSocketSession get(String sessionKey) {
		return USER_SESSION_MAP.get(sessionKey);
	}

	public static Set<String> getAllKeys() {
		// Returns the map's live key view, so later adds and removes show through it.
		return USER_SESSION_MAP.keySet();
	}

	public static Boolean exist(String sessionKey) {
		return USER_SESSION_MAP.containsKey(sessionKey);
	}

}
