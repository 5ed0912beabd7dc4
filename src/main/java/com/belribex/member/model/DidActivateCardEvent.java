/*
 * Event object with no data; its type alone signals a card activation.
 */
package com.belribex.member.model;

public class DidActivateCardEvent {

    public DidActivateCardEvent() {

    }
}
