/*
 * Immutable holder for a decoded token header, keeping the algorithm, type, content type and key
 * ID strings plus the full header map; only the algorithm and key ID are exposed through getters.
 */
package app.jwt;

import com.fasterxml.jackson.databind.ObjectReader;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import token.Header;

class HeaderImpl
  implements Header, Serializable
{
  private final String algorithm;
  private final Map headerClaims;
  private final ObjectReader mapper;
  private final String type;
  private final String contentType;
  private final String keyId;
  
  HeaderImpl(String algorithm, String type, String contentType, String keyId, Map headerClaims, ObjectReader mapper)
  {
    this.algorithm = algorithm;
    this.type = type;
    this.contentType = contentType;
    this.keyId = keyId;
    // A null map becomes an empty one, and either way the stored view is read-only.
    this.headerClaims = Collections.unmodifiableMap(headerClaims == null ? new HashMap() : headerClaims);
    this.mapper = mapper;
  }
  
  @Override
  public String getAlgorithm()
  {
    return this.algorithm;
  }
  
  @Override
  public String getKeyId()
  {
    return this.keyId;
  }
}
