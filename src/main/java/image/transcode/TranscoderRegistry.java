/*
 * Answers which result classes a data class can be transcoded to. A class that already is the
 * target type matches directly; otherwise it matches through registered entries, each pairing a
 * data class, a target class and a Transcoder.
 */
package image.transcode;

import java.util.ArrayList;
import java.util.List;

public final class TranscoderRegistry {
    public final ArrayList transcoders = new ArrayList();

    public synchronized <Z, R> List<Class<R>> getTranscoders(Class<Z> dataClass, Class<R> transcodedClass) {
        ArrayList<Class<R>> matchingTranscoderClasses = new ArrayList<>();
        // A direct subtype match short-circuits, so the target class is returned alone and no
        // entries are consulted.
        if (transcodedClass.isAssignableFrom(dataClass)) {
            matchingTranscoderClasses.add(transcodedClass);
        } else {
            for (Object entry : this.transcoders) {
                boolean dataAssignable = ((Entry)entry).dataClass.isAssignableFrom(dataClass) && transcodedClass.isAssignableFrom(((Entry)entry).transcodedClass);


                if (dataAssignable) {
                    // Each matching entry adds the requested target class, so two matching entries
                    // put that class in the list twice.
                    matchingTranscoderClasses.add(transcodedClass);
                }
            }
        }

        return matchingTranscoderClasses;
    }

    public static final class Entry<Z, R> {

        public final Class<Z> dataClass;

        public final Class<R> transcodedClass;

        public final Transcoder<Z, R> transcoder;

        public Entry(Class<Z> dataClass,  Class<R> transcodedClass,  Transcoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.transcodedClass = transcodedClass;
            this.transcoder = transcoder;
        }
    }
}
