/*
 * Links the certification page back to its CertifyUserInfoApi. Of the four callbacks, only
 * onPageAttached acts: it dispatches an AuthRequest for the api's bizUrl through the dispatcher of
 * the page context.
 */
package unnamed;

class CertifyUserInfoListener implements ViewListener {
    final CertifyUserInfoApi api;

    CertifyUserInfoListener(CertifyUserInfoApi api) {
        this.api = api;
    }

    @Override
    public void onViewAttached(ApiEvent event) {
    }

    @Override
    public void onViewDetached(ApiEvent event) {
    }

    @Override
    public void onPageAttached(ApiContext ctx) {
        ctx.getDispatcher().dispatch(new AuthRequest(this.api.bizUrl, ctx));
    }

    @Override
    public void onPageDetached(ApiContext ctx) {
    }
}
