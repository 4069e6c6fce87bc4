package token;

import java.util.Date;
import java.util.List;

/**
 * The decoded payload of a JWT: the registered claims, and any claim by name.
 */
public interface Payload {
    String getIssuer();

    String getSubject();

    List getAudience();

    Date getExpiresAt();

    Date getNotBefore();

    Date getIssuedAt();

    String getId();

    Claim getClaim(String name);
}
