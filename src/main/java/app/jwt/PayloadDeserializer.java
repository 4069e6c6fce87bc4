package app.jwt;

import com.auth0.jwt.exceptions.JWTDecodeException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Builds a PayloadImpl from the payload JSON object: the registered claims become typed fields and
 * every member stays available as a raw node.
 */
class PayloadDeserializer
  extends StdDeserializer
{
  private final ObjectReader mapper;

  PayloadDeserializer(ObjectReader mapper)
  {
    super((Class<?>) null);
    this.mapper = mapper;
  }

  @Override
  public PayloadImpl deserialize(JsonParser parser, DeserializationContext context) throws IOException
  {
    Map<String, JsonNode> tree = (Map)parser.getCodec().readValue(parser, new TypeReference<Map<String, JsonNode>>() {});
    if (tree == null) {
      throw new JWTDecodeException("Parsing the Payload's JSON resulted on a Null map");
    }
    String issuer = readStringValue(tree, "iss");
    String subject = readStringValue(tree, "sub");
    List<String> audience = readStringOrArray(tree, "aud");
    Date expiresAt = readDateFromSeconds(tree, "exp");
    Date notBefore = readDateFromSeconds(tree, "nbf");
    Date issuedAt = readDateFromSeconds(tree, "iat");
    String id = readStringValue(tree, "jti");
    return new PayloadImpl(issuer, subject, audience, expiresAt, notBefore, issuedAt, id, tree, this.mapper);
  }

  /**
   * A single string becomes a one-element list; an array is read element by element.
   */
  List<String> readStringOrArray(Map<String, JsonNode> tree, String claimName)
  {
    JsonNode node = tree.get(claimName);
    if ((node == null) || node.isNull() || !(node.isArray() || node.isTextual())) {
      return null;
    }
    if (node.isTextual() && !node.asText().isEmpty()) {
      return Collections.singletonList(node.asText());
    }
    List<String> list = new ArrayList<>(node.size());
    for (int i = 0; i < node.size(); i++) {
      try {
        list.add(this.mapper.treeToValue(node.get(i), String.class));
      } catch (JsonProcessingException e) {
        throw new JWTDecodeException("Couldn't map the Claim's array contents to String", e);
      }
    }
    return list;
  }

  /**
   * The claim holds seconds since the epoch.
   */
  Date readDateFromSeconds(Map<String, JsonNode> tree, String claimName)
  {
    JsonNode node = tree.get(claimName);
    if ((node == null) || node.isNull()) {
      return null;
    }
    if (!node.canConvertToLong()) {
      throw new JWTDecodeException(String.format("The claim '%s' contained a non-numeric date value.", claimName));
    }
    return new Date(node.asLong() * 1000L);
  }

  String readStringValue(Map<String, JsonNode> tree, String claimName)
  {
    JsonNode node = tree.get(claimName);
    return (node == null) || node.isNull() ? null : node.asText(null);
  }
}
