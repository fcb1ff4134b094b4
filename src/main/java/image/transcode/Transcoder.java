package image.transcode;

import load.Options;

import engine.Resource;

/**
 * An interface for converting one type of resource to another.
 *
 * @param <Z>
 *            The type of resource that will be transcoded from.
 * @param <R>
 *            The type of resource that will be transcoded to.
 */
public interface Transcoder<Z, R> {

    /**
     * Transcodes the given resource to the new resource, passing the options if necessary.
     *
     * @param toTranscode
     *            The resource to transcode.
     * @param options
     *            The options to apply to the transcoding.
     * @return A new resource containing data of type R.
     */
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
