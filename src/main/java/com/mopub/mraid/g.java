/*
 * Failure callback that passes the bridge, the command it was created with, and the error's
 * message to MraidBridge.access$4500.
 */
package com.mopub.mraid;

class g
  implements ag
{
  final MraidBridge b;
  final MraidJavascriptCommand a;
  
  g(MraidBridge paramMraidBridge, MraidJavascriptCommand paramMraidJavascriptCommand)
  {
    this.b = paramMraidBridge;
    this.a = paramMraidJavascriptCommand;
  }
  
  @Override
  public void onFailure(i paramError)
  {
    MraidBridge.access$4500(this.b, this.a, paramError.getMessage());
  }
}
