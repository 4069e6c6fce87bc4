/*
 * Immutable view of a decoded token payload: issuer, subject, audience, expiry, not-before,
 * issued-at and ID are stored directly, while named claims are looked up in the claims map and
 * wrapped as a Claim on each request.
 */
package app.jwt;

import com.fasterxml.jackson.databind.ObjectReader;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import token.Claim;
import token.Payload;

class PayloadImpl
  implements Payload, Serializable
{
  private final String issuer;
  private final String subject;
  private final ObjectReader mapper;
  private final List audience;
  private final Date expiresAt;
  private final Date notBefore;
  private final Date issuedAt;
  private final String id;
  private final Map claims;
  
  PayloadImpl(String issuer, String subject, List audience, Date expiresAt, Date notBefore, Date issuedAt, String id, Map claims, ObjectReader mapper)
  {
    this.issuer = issuer;
    this.subject = subject;
    // A null audience stays null rather than becoming an empty list, so callers must null-check
    // getAudience.
    this.audience = (audience != null ? Collections.unmodifiableList(audience) : null);
    this.expiresAt = expiresAt;
    this.notBefore = notBefore;
    this.issuedAt = issuedAt;
    this.id = id;
    // A null claims map becomes the shared empty map, so getClaim never looks up in null.
    this.claims = (claims != null ? Collections.unmodifiableMap(claims) : Collections.EMPTY_MAP);
    this.mapper = mapper;
  }
  
  @Override
  public String getIssuer()
  {
    return this.issuer;
  }
  
  @Override
  public String getSubject()
  {
    return this.subject;
  }
  
  @Override
  public List getAudience()
  {
    return this.audience;
  }
  
  @Override
  public Date getExpiresAt()
  {
    return this.expiresAt;
  }
  
  @Override
  public Date getNotBefore()
  {
    return this.notBefore;
  }
  
  @Override
  public Date getIssuedAt()
  {
    return this.issuedAt;
  }
  
  @Override
  public String getId()
  {
    return this.id;
  }
  
  @Override
  public Claim getClaim(String name)
  {
    // A fresh wrapper is built per call; an unknown name yields a NullClaim rather than null.
    return ClaimImpl.ofMap(name, this.claims, this.mapper);
  }
}
