/*
 * Defines an update model type that declares no attributes of its own, so every operation defers
 * to NonCoUnitUpdate for inherited state and adds only this type's identity. Copying, deep
 * equality, validation and delta computation all follow one pattern: handle identity or visit
 * bookkeeping here, let the superclass process inherited state, then wrap the result under this
 * type's id. Validation and delta results are memoised in the supplied context, so an object
 * reached twice or through a cycle is processed once. The nested Engine singleton supplies fresh
 * instances.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class AroUpdate
    extends NonCoUnitUpdate
{

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_update_ut_AroUpdate";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself is returned as its delta key, so delta matching is by object identity.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    public String typeId(final Class<?> invokerClass)
    {
        // Returns this type's id when asked on behalf of this class or its direct superclass,
        // NonCoUnitUpdate; any other invoker class is resolved by the superclass chain.
        return invokerClass == AroUpdate.class
            || invokerClass == AroUpdate.class.getSuperclass() ? TYPE_ID : super
            .typeId(invokerClass);
    }

    @Override
    public int hashCode()
    {
        // No own fields exist, so the hash is exactly the inherited one.
        int code = super.hashCode();

        return code;
    }

    @Override
    public AroUpdate copy()
    {
        // Each call starts a fresh copy context for the IEM exchange model, so no copy bookkeeping
        // is shared between separate copy() calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context)
    {
        // The same reference is equal at once and skips the superclass comparison; otherwise
        // inherited state must match and o must also be an AroUpdate, since there are no own
        // attributes to compare.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof AroUpdate)
            {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An object already seen in this validation pass returns the details recorded for it
        // instead of being validated again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a cycle that leads back here stops at the check
            // above instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version)
    {
        // Call superclass to validate base class attributes and
        // subclasses (if polymorphic base class).
        final ClassTypeValidationError error = super.validateClass(context,
                                                                   version);

        List<AttributeValidationError> attributeValidationErrorList = null;
        // No element-level errors or extra error map are contributed; both reach the merge as
        // null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // This type declares no fields, so this list stays null and only the superclass error and
        // the type id shape the merged result.
        attributeValidationErrorList = validateAttributes(context, version);

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);

    }

    private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                                     final NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    @Override
    public AroUpdate deepCopy(final CopyContext context)
    {
        final AroUpdate copy = new AroUpdate();
        // All copied state comes from the superclass hook, because this type adds no fields.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final AroUpdate copy,
                                      final CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    public enum Attributes
        implements Versioned
    {
        /**
         * Every name here is an inherited attribute; each is reported as supported by any
         * NMVersion.
         */
        uuid,
        uid,
        bid,
        states;

        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }

    };

    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    @Override
    public ClassTypeDelta delta(final ModelObject that,
                                final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed by the (this, that) pair, so the same object compared against different
        // partners is tracked separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                                                                                     this,
                                                                                     that);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null partner yields a null-ness delta with left false and right true: this side
            // present, the other side null.
            if (that == null)
            {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(that.typeId()))
            {
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is reached only after the type ids matched.
                final AroUpdate classThat = (AroUpdate)that;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(classThat,
                                                                                context);
                // A null attribute list leaves delta null, so no difference is reported; a list of
                // 2 deltas becomes an array of length 2 under this type id.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList
                        .size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details; a pair with no difference stays marked
            // visited without details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final AroUpdate that,
                                                   final DeltaContext context)
    {
        // The inherited comparison is the whole result, as there are no own attributes.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    public static class Engine
        extends NonCoUnitUpdate.Engine
    {
        /**
         * Shared engine for this concrete type, passed as neither abstract nor final.
         */
        public static final Engine instance = new Engine(AroUpdate.class,
                                                         false,
                                                         false);

        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
        }

        public AroUpdate create()
        {
            return new AroUpdate();
        }
    };

}
