package app.jwt;

import annotation.Inclusion;

import com.auth0.jwt.exceptions.JWTDecodeException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

import modules.DeserializerModule;
import token.Header;
import token.Payload;

/**
 * Turns decoded JWT header and payload JSON text into Header and Payload objects, using readers
 * bound to one mapper.
 */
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
    registerDeserializers(aMapper);
    this.payloadReader = aMapper.y(Payload.class);
    this.headerReader = aMapper.y(Header.class);
  }
  
  private void registerDeserializers(ObjectMapper aMapper)
  {
    DeserializerModule SimpleModule = new DeserializerModule();
    
    Class<Payload> clazz = Payload.class;
    ObjectReader objectReader = aMapper.x();
    // Both deserializers share one reader, which the built objects keep for later typed claim
    // conversion.
    SimpleModule.addDeserializer(clazz, new PayloadDeserializer(objectReader));
    SimpleModule.addDeserializer(Header.class, new HeaderDeserializer(objectReader));
    aMapper.z(SimpleModule);
  }
  
  private static JWTDecodeException nullInputException()
  {
    return invalidJsonException(null);
  }
  
  private static JWTDecodeException invalidJsonException(String o)
  {
    // The message embeds the raw input; for null input it reads 'null'.
    return new JWTDecodeException(String.format("The string '%s' doesn't have a valid JSON format.", new Object[] { o }));
  }
  
  static ObjectMapper createMapper()
  {
    ObjectMapper mapper = new ObjectMapper();
    
    mapper.s(SerializationFeature.FAIL_ON_EMPTY_BEANS);
    mapper.E(Inclusion.Rule.NON_EMPTY);
    return mapper;
  }
  
  public Header decodeHeader(String jwtHeader)
  {
    // Null is rejected before reading, so the caller gets the same JWTDecodeException type as for
    // bad JSON.
    if (jwtHeader == null) {
      throw nullInputException();
    }
    try
    {
      return (Header)this.headerReader.v(jwtHeader);
    }
    catch (IOException e)
    {
      // The IOException is dropped; only the input text appears in the message.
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
      return (Payload)this.payloadReader.v(jwtPayload);
    }
    catch (IOException e)
    {
      throw invalidJsonException(jwtPayload);
    }
  }
}
