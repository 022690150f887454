/*
 * Links the authorization page back to its AuthenticateApi. Of the four callbacks, only
 * onPageAttached acts: it dispatches an AuthRequest for the api's bizUrl through the dispatcher of
 * the page context.
 */
package unnamed;

class AuthenticateListener
  implements ViewListener
{
  final AuthenticateApi api;
  
  AuthenticateListener(AuthenticateApi api)
  {
    this.api = api;
  }
  
  @Override
  public void onViewAttached(ApiEvent event) {}
  
  @Override
  public void onViewDetached(ApiEvent event) {}
  
  @Override
  public void onPageAttached(ApiContext context)
  {
    context.getDispatcher().dispatch(new AuthRequest(this.api.bizUrl, context));
  }
  
  @Override
  public void onPageDetached(ApiContext context) {}
}
