/*
 * Represents a query type that adds no attributes to EnvReferenceLocationQuery, so each operation
 * defers to the superclass and contributes only its own type id. Equality adds an instanceof
 * check, while validation and delta add identity-based memoisation in their contexts. Its
 * Attributes enum lists only the three inherited names. Engine.instance registers the class, and
 * its initialise builds no extra attribute engines.
 */
package selveria.cfmu.cua.domain.map;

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

public class AZQuery extends EnvReferenceLocationQuery
{

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_map_AZQuery";



    public String typeId()
    {
        return TYPE_ID;
    }


    /**
     * The instance itself is its delta identity, so matching uses object identity.
     */
    public Object deltaId()
    {
        return this;
    }


    /**
     * Returns TYPE_ID for AZQuery or its direct superclass as invoker; any other class falls
     * through to the superclass's answer.
     */
    public String typeId(Class<?> invokerClass)
    {
        return (invokerClass == AZQuery.class || invokerClass == AZQuery.class.getSuperclass()) ? TYPE_ID : super.typeId(
                invokerClass);
    }


    /**
     * Holds only the inherited attribute names, each supported by any NMVersion.
     */
    public enum Attributes implements Versioned
    {
        labelled,

        legend,

        bidPattern;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }


    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }




    /**
     * Equal to the superclass hash, since this class has no fields of its own to mix in.
     */
    public int hashCode()
    {
        int result = super.hashCode();

        return result;
    }


    public AZQuery copy()
    {
        // Uses a fresh CopyContext for the IEM exchange model on each call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        // After the superclass check there is nothing left to compare, so matching the type is
        // enough for equality.
        if (!equals && super.deepEquals(o, context) && (o instanceof AZQuery))
        {
            equals = true;
        }

        return equals;
    }


    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError validation = null;

        // Marks the object visited before validating so that a cycle back to it stops; later
        // visits in the same context get the stored result.
        if (context.wasVisited(this))
        {
            validation = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);

            validation = validateClass(context, version);

            context.setVisitedDetails(this, validation);
        }

        return validation;
    }


    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError validation = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErroStr = null;
        Map<String, List<ValidationError>> validationErrorStr = null;

        // Wraps the superclass errors under this typeId with no attribute errors of its own, since
        // validateAttributes always yields null.
        validation = ClassTypeEngine.add(typeId(), validation, attributeValidationErrorList, emElementErroStr, validationErrorStr);

        return validation;
    }


    /**
     * Always returns null because this class declares no attributes.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> attributeValidationErrorList = null;

        return attributeValidationErrorList;
    }


    public AZQuery deepCopy(CopyContext context)
    {
        AZQuery copy = new AZQuery();

        deepCopyAttributes(copy, context);

        return copy;
    }


    protected void deepCopyAttributes(AZQuery copy, CopyContext context)
    {
        // Only inherited attributes exist, so copying the superclass part copies everything.
        super.deepCopyAttributes(copy, context);

    }


    /**
     * Reports a null delta for a missing old object, a type-id delta for a differing type, and
     * otherwise only the superclass attribute differences. It returns null when nothing differs.
     */
    public ClassTypeDelta delta(ModelObject oldObject, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, oldObject);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (oldObject == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta booleanDelta = new BooleanTypeDelta();

                booleanDelta.setLeft(Boolean.FALSE);

                booleanDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(booleanDelta);
            }
            else if (!typeId().equals(oldObject.typeId()))
            {
                // Reached when the old object has another type id; this object's id is placed on
                // the left and the old one's on the right.
                delta = new ClassTypeDelta();

                StringTypeDelta stringDelta = new StringTypeDelta();

                stringDelta.setLeft(typeId());

                stringDelta.setRight(oldObject.typeId());

                delta.setTypeIdDelta(stringDelta);
            }
            else
            {
                // The type ids matched, so oldObject is cast to AZQuery; the resulting list comes
                // entirely from the superclass.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AZQuery) oldObject, context);

                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are cached, so a pair with no differences is recomputed each
            // time it is visited.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(AZQuery that, DeltaContext context)
    {
        // Whatever the superclass returns, including null for no differences, is passed back
        // unchanged.
        List<AttributeDelta> attributeDeltas = super.deltaAttributes(that, context);

        return attributeDeltas;
    }


    public static class Engine extends EnvReferenceLocationQuery.Engine
    {
        /**
         * Singleton registered as neither abstract nor final, and its create returns an empty
         * AZQuery.
         */
        public static final Engine instance = new Engine(AZQuery.class, false, false);


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }


        protected void initialise()
        {
            // Only the superclass's attribute engines are set up, as this class declares none of
            // its own.
            super.initialise();

        }


        public AZQuery create()
        {
            return new AZQuery();
        }
    }
}
