package de.lanvotix.jgeneric.api;

/**
 * Shared attribute keys. Code refers to the string values, so changing a value breaks lookups
 * under the old key.
 */
public interface Contract {

  /**
   * Native window Handle
   */
  String NSA_NATIVE_WINDOW_HANDLE = "native-window-handle";
  /**
   * Key for the login session id passed from client to server.
   */
  String NSA_CLIENT_TO_SERVER_LOGIN_SESSIOM_ID = "login-session-id";

  /**
   * Attribute - Key for 'de.dmsserver.api.client.ClientSession'
   */
  String CONTEXT_ATTRIBUT_CLIENT_SESSION = "de.dmsserver.api.client.ClientSession";

  /**
   * Attribute - Key for 'de.lanvotix.LoginSession'
   */
  String CONTEXT_ATTRIBUT_LOGIN_SESSION = "de.lanvotix.LoginSession";

  /**
   * Attribute - Key for 'de.kfz3000plus.client.dms.session.DMSSession'
   */
  String CONTEXT_ATTRIBUT_DMS_SESSION = "de.kfz3000plus.client.dms.session.DMSSession";

  /**
   * Attribute - Key for 'com.sun.jna.platform.win32.HWND'
   */
  String CONTEXT_ATTRIBUTE_HWND = "com.sun.jna.platform.win32.HWND";


}
