/*
 * Wraps one JSON value from a decoded token and converts it on request to a number, string,
 * boolean, Date or any class. Instances come only from the of and ofMap factories, which return a
 * NullClaim instead for a null reference, JSON null or missing node, so a ClaimImpl always holds a
 * real node and isNull answers false. Each typed getter checks the node's JSON kind and returns
 * null on a mismatch rather than coercing.
 */
package app.jwt;

import com.auth0.jwt.exceptions.JWTDecodeException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import token.Claim;

class ClaimImpl
  implements Claim
{
  private final JsonNode node;
  private final ObjectReader mapper;
  
  private ClaimImpl(JsonNode value, ObjectReader mapper)
  {
    this.node = value;
    this.mapper = mapper;
  }
  
  static Claim of(JsonNode value, ObjectReader mapper)
  {
    if ((value == null) || (value.isNull()) || (value.isMissingNode())) {
      return new NullClaim();
    }
    return new ClaimImpl(value, mapper);
  }
  
  static Claim ofMap(String name, Map<String, JsonNode> tree, ObjectReader mapper)
  {
    return of((JsonNode)tree.get(name), mapper);
  }
  
  @Override
  public Integer asInteger()
  {
    if (!this.node.isNumber()) {
      return null;
    }
    return Integer.valueOf(this.node.asInt());
  }
  
  @Override
  public Long asLong()
  {
    if (!this.node.isNumber()) {
      return null;
    }
    return Long.valueOf(this.node.asLong());
  }
  
  @Override
  public Date asDate()
  {
    // Any number that fits a long passes, so 1700000000 seconds becomes 1700000000000
    // milliseconds; text or out-of-range values give null.
    if (!this.node.canConvertToLong()) {
      return null;
    }
    long secsFromEpoch = this.node.asLong();
    
    // the claim holds seconds, Date expects milliseconds
    long seconds = secsFromEpoch * 1000L;
    return new Date(seconds);
  }
  
  @Override
  public Double asDouble()
  {
    if (!this.node.isNumber()) {
      return null;
    }
    return Double.valueOf(this.node.asDouble());
  }
  
  @Override
  public String asString()
  {
    if (!this.node.isTextual()) {
      return null;
    }
    return this.node.asText();
  }
  
  @Override
  public Boolean asBoolean()
  {
    if (!this.node.isBoolean()) {
      return null;
    }
    return Boolean.valueOf(this.node.asBoolean());
  }
  
  @Override
  public boolean isNull()
  {
    return false;
  }
  
  @Override
  public Object asClass(Class tClazz)
  {
    try
    {
      // Replays the node as a token stream through the stored reader so Jackson binds it to
      // tClazz; any binding failure surfaces as JWTDecodeException.
      return this.mapper.treeAsTokens(this.node).readValueAs(tClazz);
    }
    catch (IOException e)
    {
      throw new JWTDecodeException("Couldn't map the Claim value to " + tClazz.getSimpleName(), e);
    }
  }
  
  @Override
  public String toString()
  {
    return this.node.toString();
  }
}
