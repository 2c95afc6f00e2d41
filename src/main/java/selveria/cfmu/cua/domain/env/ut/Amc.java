/*
 * Defines a unit model type that adds no attributes of its own to NonCoUnit. Copying, equality,
 * hashing, validation and delta computation all defer to the superclass and add only the Amc type
 * check or type id. Validation and delta follow one pattern: the context marks the object, or the
 * object pair, as visited before the real work starts, so reference cycles stop there, and a
 * stored result is handed back on later visits. The nested Engine keeps one shared instance whose
 * create() returns a new, empty Amc.
 */
package selveria.cfmu.cua.domain.env.ut;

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

public class Amc
        extends NonCoUnit
{

    private static final long   serialVersionUID    = 1L;

    /**
     * Returned by typeId(), and so the left side of a type-id delta and the type id given to
     * validation results and attribute deltas.
     */
    public static final String  TYPE_ID             = "_env_ut_Amc";


    // direct implementation of superclass methods

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, so no key field is involved.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID for Amc and for its direct superclass NonCoUnit; any other class is
        // passed up. For example, typeId(NonCoUnit.class) on an Amc gives "_env_ut_Amc".
        return (invokerClass == Amc.class) || (invokerClass == Amc.class.getSuperclass()) ? TYPE_ID
            : super.typeId(invokerClass);
    }


    // object method implementations

    @Override
    public int hashCode()
    {
        // No field of Amc contributes, so the hash is the superclass value unchanged.
        int code = super.hashCode();

        return code;
    }


    // type method implementations

    @Override
    public Amc copy()
    {
        // Each call builds a fresh IEM copy context, so separate copies share no copy bookkeeping.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        // Identical references are equal at once. Otherwise the superclass must agree and o must
        // also be an Amc, so an object of another NonCoUnit subclass with the same inherited state
        // still compares unequal.
        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof Amc)
            {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A visited object returns its stored result instead of being validated again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object before validating means a cycle that leads back here takes the
            // branch above instead of recursing forever.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, which means no error.
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the superclass error with the class's own attribute errors (always null here),
        // under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                                     NMVersion version)
    {
        // With no attributes of its own, there is nothing to report.
        List<AttributeValidationError> errors = null;

        return errors;
    }


    // context based copy and delta implementations

    protected void deepCopyAttributes(Amc copy,
                                      CopyContext context)
    {
        // Only the superclass state is copied, because Amc has no fields.
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public Amc deepCopy(CopyContext context)
    {
        // A new instance is made first and then filled, so the copy is never this object.
        Amc copy = new Amc();
        deepCopyAttributes(copy, context);
        return copy;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair of this and o is the key for the visited record, so each comparison is computed
        // once per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before comparing so that cyclic references end at the cached branch.
            context.setVisited(identityPair);

            if (o == null)
            {
                // A null counterpart gives a delta whose null flag goes from false on this side to
                // true on the other, with no attribute comparison.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // Differing type ids give a delta of the two ids only; for an Amc against an Ansp,
                // left is "_env_ut_Amc" and right is "_env_ut_Ansp".
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Amc) o,
                                                                          context);

                // A null list means no differences, so the delta stays null and equal objects
                // yield null.
                if (attributeDeltaList != null)

                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored, so a pair without differences has no recorded
            // details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Amc that,
                                                   DeltaContext context)
    {
        // Amc adds no attribute deltas of its own to the superclass list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }


    // incidental public members

    public static enum Attributes
            implements Versioned
    {
        uuid(),
        uid(),
        bid(),
        states();

        /**
         * Each listed attribute is reported as supported for any version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }


    // model implementation

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // The type itself is supported for every version.
        return true;
    }



    /**
     * Amc engine class
     */
    public static class Engine
            extends NonCoUnit.Engine
    {

        /**
         * The shared engine for Amc, registered as neither abstract nor final.
         */
        public static final Engine instance = new Amc.Engine(Amc.class, false, false);


        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // No setup beyond the superclass.
            super.initialise();
        }

        @Override
        public Amc create()
        {
            // Returns a blank instance, with every attribute left to the superclass defaults.
            return new Amc();
        }

    }


}
