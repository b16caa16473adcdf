/*
 * Holds three fixed composable lambdas for the parking advice dialog: its title, its close label
 * and a spot's go-there label. Each one forwards a fixed key to the fuel deal dialog's title or
 * buttonLabel helper, so the two dialogs draw their text the same way.
 */
package com.eltatec.app.ui.community;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambda;
import unnamed.Composer;

/** The parking advice dialog's fixed lambdas: its title, its close label and a spot's "go there" label. */
public final class ComposableSingletons$ParkingAdvisorModalKt {
    public static final ComposableSingletons$ParkingAdvisorModalKt INSTANCE = new ComposableSingletons$ParkingAdvisorModalKt();
    /**
     * The title takes the composer and the changed flags only; the two button-label lambdas also
     * receive a scope that they ignore.
     */
    private static final ComposableLambda lambda$_2120496745 = new ComposableLambda(-2120496745, (Function2) (composer, changed) ->
            ComposableSingletons$FuelDealModalKt.title("ai_parking_modal_title", (Composer) composer, (Integer) changed), false);
    private static final ComposableLambda lambda$_448106096 = new ComposableLambda(-448106096, (Function3) (scope, composer, changed) ->
            ComposableSingletons$FuelDealModalKt.buttonLabel("close", (Composer) composer, (Integer) changed), false);
    private static final ComposableLambda lambda$1147491378 = new ComposableLambda(1147491378, (Function3) (scope, composer, changed) ->
            ComposableSingletons$FuelDealModalKt.buttonLabel("ai_parking_go_there", (Composer) composer, (Integer) changed), false);

    public final ComposableLambda getLambda$_2120496745$app() {
        return lambda$_2120496745;
    }

    public final ComposableLambda getLambda$_448106096$app() {
        return lambda$_448106096;
    }

    public final ComposableLambda getLambda$1147491378$app() {
        return lambda$1147491378;
    }
}
