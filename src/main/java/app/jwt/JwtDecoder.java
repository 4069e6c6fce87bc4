/*
 * Decodes the JSON text of a token's header and payload into Header and Payload objects.
 * Construction registers custom deserializers for both types on the mapper and then builds one
 * reader per type, so decodeHeader and decodePayload each reuse a prepared reader. Null input and
 * malformed JSON both surface as JWTDecodeException, the latter quoting the offending string.
 */
package app.jwt;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import token.Header;
import token.Payload;

public class JwtDecoder
{
  private final ObjectReader payloadReader;
  private final ObjectReader headerReader;
  
  public JwtDecoder()
  {
    this(createMapper());
  }
  
  JwtDecoder(ObjectMapper aMapper)
  {
    // Registration comes first so the per-type readers built below come from a mapper that already
    // knows the custom deserializers.
    registerDeserializers(aMapper);
    this.payloadReader = aMapper.readerFor(Payload.class);
    this.headerReader = aMapper.readerFor(Header.class);
  }
  
  private void registerDeserializers(ObjectMapper aMapper)
  {
    SimpleModule SimpleModule = new SimpleModule();
    
    Class<Payload> clazz = Payload.class;
    ObjectReader objectReader = aMapper.reader();
    SimpleModule.addDeserializer(clazz, new PayloadDeserializer(objectReader));
    SimpleModule.addDeserializer(Header.class, new HeaderDeserializer(objectReader));
    aMapper.registerModule(SimpleModule);
  }
  
  private static JWTDecodeException nullInputException()
  {
    // Formats with a null argument, so the message reads The string 'null' doesn't have a valid
    // JSON format.
    return invalidJsonException(null);
  }
  
  private static JWTDecodeException invalidJsonException(String o)
  {
    return new JWTDecodeException(String.format("The string '%s' doesn't have a valid JSON format.", new Object[] { o }));
  }
  
  static ObjectMapper createMapper()
  {
    ObjectMapper mapper = new ObjectMapper();
    
    // Empty beans serialize without error, and the next line leaves null or empty values out of
    // serialized output.
    mapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
    mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
    return mapper;
  }
  
  public Header decodeHeader(String jwtHeader)
  {
    if (jwtHeader == null) {
      throw nullInputException();
    }
    try
    {
      return (Header)this.headerReader.readValue(jwtHeader);
    }
    catch (IOException e)
    {
      throw invalidJsonException(jwtHeader);
    }
  }
  
  public Payload decodePayload(String jwtPayload)
  {
    if (jwtPayload == null) {
      throw nullInputException();
    }
    try
    {
      return (Payload)this.payloadReader.readValue(jwtPayload);
    }
    catch (IOException e)
    {
      throw invalidJsonException(jwtPayload);
    }
  }
}
