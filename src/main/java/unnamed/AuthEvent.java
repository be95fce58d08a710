/*
 * Carries a kind and a result code, which AccountEventHandler compares with AuthKind and AuthCode.
 */
package unnamed;

public class AuthEvent {
   public final int kind, code;

   public AuthEvent(int kind, int code) {
      this.kind = kind;
      this.code = code;
   }
}
