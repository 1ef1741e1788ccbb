// Stand-in for the platform library: reference ids 1, 2, 3 ... per builder.
package com.seldetia.platform.commons.protocol;

import java.util.concurrent.atomic.AtomicInteger;

public class IntReferenceBuilder implements ReferenceBuilder {
    private final AtomicInteger last = new AtomicInteger();

    @Override
    public void updateReference(Message message) {
        if (message instanceof Referenceable) {
            ((Referenceable) message).updateReference(last.incrementAndGet());
        }
    }

    @Override
    public Object retrieveReference(Message message) {
        return message instanceof Referenceable ? ((Referenceable) message).retreiveReference() : null;
    }
}
