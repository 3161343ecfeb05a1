package com.tencent.auth;

/**
 * OAuth flow types
 */
public enum OAuthFlow {
  /**
   * These constant names are used exactly as written. Renaming one changes what name() returns and
   * what valueOf() accepts.
   */
  accessCode, implicit, password, application
}
