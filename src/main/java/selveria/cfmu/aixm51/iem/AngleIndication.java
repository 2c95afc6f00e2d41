/*
 * Represents an angle-indication feature that declares no fields of its own; all its data is
 * inherited from Feature. Equality, validation, copy and delta each run the superclass step first
 * and then this class's own attribute step, which adds nothing. What this class contributes is its
 * type identity and its factory. Validation and delta follow the same visited-tracking pattern,
 * keyed on the object or on the (this, that) pair, so a repeated encounter in one traversal reuses
 * the stored result.
 */
package selveria.cfmu.aixm51.iem;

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

/**
 * Class AngleIndication.
 * <p>
 *
 */
public class AngleIndication extends Feature<AngleIndicationTimeSlice> 
{

    // <editor-fold defaultstate="collapsed" desc="Type related methods">
    private static final long serialVersionUID = 1;
    /**
     * Type identifier returned by typeId() and by typeId(Class) for matching invokers.
     */
    public static final String TYPE_ID = "aixm51_AngleIndication";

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
        // TYPE_ID is returned when the invoker is AngleIndication or its direct superclass,
        // Feature. Any other invoker class gets the superclass's answer.
        return (invokerClass == AngleIndication.class 
            || invokerClass == AngleIndication.class.getSuperclass())
            ? TYPE_ID
            : super.typeId(invokerClass);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Attributes">
    public enum Attributes implements Versioned
    {
        /**
         * The constants carry the attribute names gmlIdentifier, gmlId, lifeTime and timeSlices.
         * The version argument is not read, so each reports support for any version.
         */
        gmlIdentifier, 
        gmlId, 
        lifeTime, 
        timeSlices; 

        @Override
        public boolean isSupportedBy(NMVersion ver)
        {
            return true;
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Supported">
    @Override
    public boolean isSupportedBy(NMVersion ver)
    {
        // Reports support for any version as defined here, so the class adds no version
        // restriction of its own.
        return true;
    }

    public static class Engine extends Feature.Engine
    {
        /**
         * Single shared engine, created at class load with isAbstract and isFinal both false.
         */
        public static final AngleIndication.Engine instance = new AngleIndication.Engine(AngleIndication.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void initialise()
        {
            // No attribute engines are added, because the class has no fields of its own.
            super.initialise();
        }

        @Override
        public AngleIndication create()
        {
            return new AngleIndication();
        }
    }

    // </editor-fold>

    @Override
    public int hashCode()
    {
        // The hash code is the superclass's value unchanged, since no own fields contribute.
        int code = super.hashCode();


        return code;
    }


    @SuppressWarnings("unchecked")
    @Override
    public AngleIndication copy()
    {
        // The copy runs with a new IEM CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        // The identity shortcut returns true without calling super. Otherwise super.deepEquals
        // must pass first, and the argument must also be an AngleIndication; if either fails, the
        // result stays false.
        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof AngleIndication)
            {
                equals = true;
                
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An object already seen in this context returns its stored details. Otherwise it is
        // marked visited before validation runs, so a path back to it does not recurse.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else 
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // The superclass result carries all inherited attribute checks.
        ClassTypeValidationError error = super.validateClass(context, version);

        // This step returns null, so the merge uses only the superclass error.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    @SuppressWarnings("unchecked")
    @Override
    public AngleIndication deepCopy(CopyContext context)
    {
        AngleIndication copy = new AngleIndication();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AngleIndication copy, CopyContext context)
    {
        // All copied state comes from the superclass step.
        super.deepCopyAttributes(copy, context);

    }

    @Override
    public ClassTypeDelta delta(ModelObject that, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);
        // The (this, that) pair keys the visited tracking for this comparison.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else 
        {
            context.setVisited(identityPair);
            if (that == null)
            {
                // With a null counterpart, the delta holds only a null delta, left FALSE and right
                // TRUE.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(that.typeId()))
            {
                // Differing type ids yield only a type-id delta, left aixm51_AngleIndication and
                // right the other object's type id.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The type ids match, so the inherited attribute comparison runs. A null list
                // leaves delta null, and that null is not stored as visited details.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AngleIndication)that, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AngleIndication that, DeltaContext context)
    {
        // All attribute deltas come from the superclass comparison.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

}
