/*
 * Turns a token header's JSON object into a HeaderImpl: it reads the whole object as a map of
 * names to JSON nodes, pulls out the alg, typ, cty and kid entries as strings, and hands those
 * strings, the full map and the stored reader to the HeaderImpl constructor.
 */
package app.jwt;

import com.auth0.jwt.exceptions.JWTDecodeException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.util.Map;

class HeaderDeserializer
  extends StdDeserializer
{
  private final ObjectReader mapper;
  
  HeaderDeserializer(ObjectReader mapper)
  {
    // No handled type is given to the superclass; JwtDecoder registers this deserializer against
    // Header explicitly.
    this(null, mapper);
  }
  
  private HeaderDeserializer(Class<?> vc, ObjectReader mapper)
  {
    super(vc);
    this.mapper = mapper;
  }
  
  @Override
  public HeaderImpl deserialize(JsonParser parser, DeserializationContext context) throws IOException
  {
    Map<String, JsonNode> tree = (Map)parser.getCodec().readValue(parser, new TypeReference<Map<String, JsonNode>>() {});
    // A header whose JSON is literally null reads as a null map and is rejected here.
    if (tree == null) {
      throw new JWTDecodeException("Parsing the Header's JSON resulted on a Null map");
    }
    String algorithm = readStringValue(tree, "alg");
    String type = readStringValue(tree, "typ");
    String contentType = readStringValue(tree, "cty");
    String keyId = readStringValue(tree, "kid");
    return new HeaderImpl(algorithm, type, contentType, keyId, tree, this.mapper);
  }
  
  String readStringValue(Map<String, JsonNode> tree, String claimName)
  {
    JsonNode node = (JsonNode)tree.get(claimName);
    // Absent or JSON-null entries give null; other value nodes are rendered as text, so a numeric
    // alg such as 5 becomes the string 5.
    return (node == null) || (node.isNull()) ? null : node.asText(null);
  }
}
