/*
 * Stands in for a claim with no value: every typed getter and asClass return null, isNull returns
 * true, and toString gives the fixed label Null Claim.
 */
package app.jwt;

import java.util.Date;

import token.Claim;

public class NullClaim
  implements Claim
{
  @Override
  public Integer asInteger()
  {
    return null;
  }
  
  @Override
  public Long asLong()
  {
    return null;
  }
  
  @Override
  public Date asDate()
  {
    return null;
  }
  
  @Override
  public Double asDouble()
  {
    return null;
  }
  
  @Override
  public String asString()
  {
    return null;
  }
  
  @Override
  public Boolean asBoolean()
  {
    return null;
  }
  
  @Override
  public boolean isNull()
  {
    return true;
  }
  
  @Override
  public Object asClass(Class tClazz)
  {
    return null;
  }
  
  @Override
  public String toString()
  {
    return "Null Claim";
  }
}
