/*
 * Error-to-value mapper that replaces any Throwable with
 * VersionResponse.getDefaultVersionResponse(). Both branches return the same default, so the type
 * value never changes the result and the error itself is discarded.
 */
package app.rx;

import io.reactivex.functions.Function;

import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

public final class DefaultVersionMapper implements Function<Throwable, VersionResponse> {

    // Selects which mapping this instance performs.
    public final int type;

    public DefaultVersionMapper(int type) {
        this.type = type;
    }

    @Override
    public VersionResponse apply(Throwable err) {
        switch (type) {
            case 0:
                return VersionResponse.getDefaultVersionResponse();
            default:
                return VersionResponse.getDefaultVersionResponse();
        }
    }
}
