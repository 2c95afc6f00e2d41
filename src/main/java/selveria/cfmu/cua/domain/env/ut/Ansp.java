/*
 * Defines a unit model type that, like other NonCoUnit subclasses, declares no attributes beyond
 * those of its superclass. Its methods delegate copying, hashing, equality, validation and delta
 * work upward and add only the Ansp type id and type check. Both validate() and delta() first mark
 * their subject, this object or the pair of this and another, as visited in the supplied context,
 * then cache the result, so cycles end and repeat visits reuse work. The nested Engine provides
 * one shared instance that creates new Ansp objects.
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

public class Ansp
        extends NonCoUnit
{

    private static final long   serialVersionUID    = 1L;

    /**
     * Returned by typeId(); it names the type in validation errors and attribute deltas, and on
     * the left of a type-id delta.
     */
    public static final String  TYPE_ID             = "_env_ut_Ansp";


    // direct implementation of superclass methods

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself, not an attribute, identifies it in delta processing.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // TYPE_ID answers for Ansp and for NonCoUnit, its direct superclass; other invoker classes
        // are resolved by super. For example, typeId(NonCoUnit.class) on an Ansp returns
        // "_env_ut_Ansp".
        return (invokerClass == Ansp.class) || (invokerClass == Ansp.class.getSuperclass()) ? TYPE_ID
            : super.typeId(invokerClass);
    }


    // object method implementations

    @Override
    public int hashCode()
    {
        // Ansp has no fields, so the superclass hash is used unchanged.
        int code = super.hashCode();

        return code;
    }


    // type method implementations

    @Override
    public Ansp copy()
    {
        // A fresh IEM copy context is created for each copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        // Besides identity, the superclass must report equality and o must be an Ansp; an Amc with
        // matching inherited state is still unequal.
        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof Ansp)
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
        // Returns the cached result if this object was already validated in this context.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking before validating lets a reference cycle back to this object stop at the
            // cached branch.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is cached even when null, meaning no error.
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

        // Merges the superclass error with Ansp's attribute errors, always null here, together
        // with null element and validation maps under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                                     NMVersion version)
    {
        // Ansp checks no attributes of its own.
        List<AttributeValidationError> errors = null;

        return errors;
    }


    // context based copy and delta implementations

    protected void deepCopyAttributes(Ansp copy,
                                      CopyContext context)
    {
        // Only superclass state is copied, since Ansp declares no fields.
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public Ansp deepCopy(CopyContext context)
    {
        // The copy starts as a new empty instance and is then filled.
        Ansp copy = new Ansp();
        deepCopyAttributes(copy, context);
        return copy;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair of this and o keys the visited record for this comparison.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked first, so a cycle back to the same pair takes the cached branch.
            context.setVisited(identityPair);

            if (o == null)
            {
                // When o is null, the delta holds only a null flag, false on this side and true on
                // the other.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // Differing type ids produce a delta of just the two ids, for example
                // "_env_ut_Ansp" against "_env_ut_Amc".
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Ansp) o,
                                                                          context);

                // No attribute differences leave the delta null, so equal objects return null.
                if (attributeDeltaList != null)

                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    // The list is copied into an array sized to it.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a found delta is cached for the pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Ansp that,
                                                   DeltaContext context)
    {
        // No attribute deltas are added here beyond those of the superclass.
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
         * Every listed attribute counts as supported in any version.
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
        // The Ansp type is supported for all versions.
        return true;
    }



    /**
     * Ansp engine class
     */
    public static class Engine
            extends NonCoUnit.Engine
    {

        /**
         * The shared Ansp engine, neither abstract nor final.
         */
        public static final Engine instance = new Ansp.Engine(Ansp.class, false, false);


        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // No further setup beyond the superclass engine.
            super.initialise();
        }

        @Override
        public Ansp create()
        {
            // Returns a new Ansp, with its state left to superclass defaults.
            return new Ansp();
        }

    }


}
