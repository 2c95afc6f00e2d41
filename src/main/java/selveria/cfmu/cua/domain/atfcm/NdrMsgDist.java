/*
 * Models a reply that adds no attributes of its own to Reply, and connects it to the
 * exchange-model engine framework. Copying, equality, validation and delta each leave all field
 * work to the superclass. They wrap that work in the same type checks and visited tracking used
 * for replies that do have fields. Validation and delta record each object, or pair of objects, on
 * their context, so repeated visits reuse the stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Notification delivery reply to a message distribution
 * request. The reply can either be negative or positive 
 * depending on the contents of the reply.
 */
public class NdrMsgDist extends selveria.cfmu.cua.domain.atfcm.Reply {

    /**
     * Required by Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId(); when two objects have different ids, the delta only records
     * that difference.
     */
    public static final String TYPE_ID = "_atfcm_NdrMsgDist";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Called for NdrMsgDist or its direct superclass, this yields "_atfcm_NdrMsgDist"; any
        // other invoker class gets Reply's answer.
        return ((invokerClass == NdrMsgDist.class ||
                invokerClass == NdrMsgDist.class.getSuperclass()) ?
            TYPE_ID : super.typeId(invokerClass));
    }

    @Override
    public int hashCode()
    {
        // With no fields of its own, the hash is exactly the superclass hash.
        int code = super.hashCode();

        return code;
    }

    @Override
    public NdrMsgDist copy()
    {
        return (NdrMsgDist) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final selveria.cfmu.common.em.ComplexModelObject o,
                              final EqualsContext context)
    {
        // Apart from identity, equality comes down to the superclass check plus an instanceof
        // test, since there are no further fields to compare; an object of another Reply subclass
        // that matches on superclass fields still fails the instanceof.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context) && o instanceof NdrMsgDist) {
            equals = true;
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final selveria.cfmu.cua.NMVersion version) {
        ClassTypeValidationError error = null;

        // Check if the object has been referenced already, if so, use the
        // validation error objects as this validation call has been made already
        if (context.wasVisited(this)) {
            // An object already visited returns its stored result without being validated again.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);

        } else {
            // Indicate that the object has been visited
            context.setVisited(this);

            // The visit is marked before validateClass runs, so a cycle that leads back here takes
            // the cached branch.
            error = validateClass(context, version);

            // Store the validation error objects in the context
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final selveria.cfmu.cua.NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element-level or keyed errors exist for this type, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version) {
        // With no attributes of its own, the list is always null; the method is static and reads
        // no instance state.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    @Override
    public NdrMsgDist deepCopy(final CopyContext context)
    {
        // The copy receives only what the superclass copies, as deepCopyAttributes adds nothing
        // here.
        NdrMsgDist copy = new NdrMsgDist();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final NdrMsgDist copy,
                                      final CopyContext context) {
        super.deepCopyAttributes(copy, context);

    }

    @Override
    public ClassTypeDelta delta(final ModelObject o,
                                final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Results are cached per pair of objects, so the same reply compared with different
        // partners is handled separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {
            context.setVisited(identityPair);

            // A null partner gives a delta whose null part is false on the left and true on the
            // right.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                // Differing type ids end the comparison with a delta that records both ids, this
                // one on the left.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            } else {
                NdrMsgDist that = (NdrMsgDist) o;

                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes(that, context);

                // deltaAttributes returns only the superclass list, so a null list here means the
                // superclass found no difference, and the method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored; an equal pair is marked visited with no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(NdrMsgDist that,
                                                   DeltaContext context)
    {
        // No policy is consulted and nothing is appended, because the type declares no attributes
        // beyond the superclass ones.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Attribute enumeration.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned
    {
        /**
         * Time stamp.
         */
        timeStamp,

        /**
         * Error of the reply.
         */
        error;

        /**
         * Both listed attributes are reported as supported by every NMVersion.
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    };

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Type engine for this class.
     */
    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine
    {
        /**
         * Static instance.
         */
        public static final Engine instance = new Engine(
                NdrMsgDist.class, false, false);

        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Nothing follows super.initialise(), since this type has no attribute engine of its
            // own to build.
            super.initialise();

        }

        @Override
        public NdrMsgDist create() {
            // Produces a new instance with no attributes of its own to fill.
            return new NdrMsgDist();
        }
    }
}
