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

public class FicUpdate
    extends NonCoUnitUpdate
{
    public static final String TYPE_ID = "_env_update_ut_FicUpdate";
    private static final long serialVersionUID = 1L;

    /**
     * Attribute names exposed by this type. Each one is supported by every NMVersion.
     */
    public enum Attributes
            implements Versioned
    {
        uuid,
        uid,
        bid,
        states;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * This type is accepted in every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * The instance itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // This type id is reported for this class and its direct supertype
        if (invokerClass == FicUpdate.class ||
            invokerClass == FicUpdate.class.getSuperclass())
        {
            return TYPE_ID;
        }
        // Any other invoker class is resolved by the supertype.
        return super.typeId(invokerClass);
    }

    @Override
    public int hashCode()
    {
        // This type declares no fields, so the supertype's hash is used unchanged.
        int code = super.hashCode();
        return code;
    }

    public FicUpdate copy()
    {
        // The copy is made within the IEM exchange model type.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        boolean equals = this == o;
        // The supertype comparison runs before the type check. This type compares no fields of its
        // own, so equality rests on the supertype's attributes plus o being a FicUpdate or a
        // subclass of it.
        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof FicUpdate)
            {
                equals = true;
            }
        }
        return equals;
    }

    /**
     * Validates this instance. The implementation avoids infinite recursion using
     * {@link ValidateContext#wasVisited(ComplexModelObject)}.
     *
     * @param context ValidateContext currently maintained
     * @param version header version for the given context.
     * @return ValidationError instance (or null) for this type
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object visited before validating is what stops cycles. A reference that
            // leads back here re-enters validate and takes the cached branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so every later visit in the same context
            // reuses it and does not validate again.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates the type and attributes of this instance
     *
     * @param context The context
     * @param version The version.
     * @return The class level validation error.
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
            final NMVersion version)
    {
        // Validate class:
        ClassTypeValidationError error = super.validateClass(context, version);

        // Validate attributes:
        List<AttributeValidationError> attributeValidationErrorList;
        attributeValidationErrorList = validateAttributes(context, version);

        // Create the error unit:
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // The attribute list, element errors and error map are all null, so only the supertype's
        // error and this type's id go into the combined result.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates this type's own attributes; there are none to check, so no errors are returned.
     *
     * @param context The current context.
     * @param version The version.
     * @return always null
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
            final NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    /**
     * Creates a deep copy of this instance.
     *
     * @param context The context
     * @return the copy
     */
    public FicUpdate deepCopy(CopyContext context)
    {
        // The copy starts from the default constructor and is filled entirely by
        // deepCopyAttributes.
        FicUpdate copy = new FicUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Called in {@link #deepCopy(selveria.cfmu.common.em.engine.CopyContext)}
     *
     * @param copy The copy model to update.
     * @param context The context
     */
    protected void deepCopyAttributes(FicUpdate copy, CopyContext context)
    {
        // This overload takes this exact type and only forwards to the supertype, because this
        // class holds no state of its own to copy.
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before any comparison, so a cyclic path back to the same pair
            // takes the cached branch instead of recursing.
            context.setVisited(identityPair);
            if (o == null)
            {
                // A null argument yields a delta whose null flag is FALSE on this side and TRUE on
                // the other side.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, only the two ids are recorded and no attributes are
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Get the deltas...
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FicUpdate) o, context);
                // If any deltas exist create the ClassTypeDelta...
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are recorded only when a difference was found. For an equal pair the method
            // returns null.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Creates deltas between this instance and that specified. This type adds no attribute deltas beyond those of
     * its supertype.
     */
    protected List<AttributeDelta> deltaAttributes(final FicUpdate that, final DeltaContext context)
    {
        // The supertype's list is returned as is. The delta method treats null as no difference.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    public static class Engine
            extends NonCoUnitUpdate.Engine
    {
        /**
         * A single shared engine that registers this type as concrete and not final.
         */
        public static final Engine instance = new Engine(FicUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();
        }

        @Override
        public FicUpdate create()
        {
            return new FicUpdate();
        }
    }

}
