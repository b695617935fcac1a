/*
 * Turns Base64 text into a string by XORing its decoded bytes with a key. The key is itself the
 * XOR of the two Base64-decoded arrays in encodedKeys. decryptString takes the input's bytes,
 * decryptBytes decodes them and XORs them in place, and the result is built using the platform
 * default charset.
 */
package com.melvevo.timecounter;

import android.util.Base64;

public class XorStringDecoder
{
  private static final String[] encodedKeys = { "l3WT3RgP7K82esdpJ9rNnKsncBm5NxM=", "/xDqqnBumM5EH74GUrai88BOHn7fWGE=" };
  
  public static String decryptString(String paramString)
  {
    return decryptBytes(paramString.getBytes());
  }
  
  public static String decryptBytes(byte[] paramArrayOfByte)
  {
    byte[] arrayOfByte1 = Base64.decode(paramArrayOfByte, Base64.DEFAULT);
    byte[] arrayOfByte2 = getKey();
    xorWithKey(arrayOfByte1, arrayOfByte2);
    return new String(arrayOfByte1);
  }
  
  // the key is the XOR of the two decoded halves
  public static byte[] getKey()
  {
    byte[] arrayOfByte1 = Base64.decode(encodedKeys[0], Base64.DEFAULT);
    byte[] arrayOfByte2 = Base64.decode(encodedKeys[1], Base64.DEFAULT);
    byte[] arrayOfByte3 = new byte[arrayOfByte1.length];
    int i = 0;
    // The loop runs over the second array's length but writes into an array sized by the first, so
    // both decoded arrays must have the same length.
    for (int j = 0; i < arrayOfByte2.length; j++)
    {
      arrayOfByte3[i] = ((byte)(arrayOfByte1[i] ^ arrayOfByte2[j]));
      i++;
    }
    return arrayOfByte3;
  }
  
  // XORs the data in place with the repeating key
  public static byte[] xorWithKey(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    for (int i = 0; i < paramArrayOfByte1.length; i++)
    {
      // The key repeats over the data. With a 3-byte key, data byte 4 uses key byte 1, since 4 % 3
      // = 1.
      int k = i % paramArrayOfByte2.length;
      paramArrayOfByte1[i] = ((byte)(paramArrayOfByte2[k] ^ paramArrayOfByte1[i]));
    }
    return paramArrayOfByte1;
  }
}
