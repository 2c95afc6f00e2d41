/*
 * Represents a PTS route update that declares no attributes of its own, so all of its data lives
 * in EnRouteUpdate. Each operation calls the superclass version and adds only what its own type
 * needs: a class check in equality, visit tracking in validation and delta, and a fresh
 * PtsRouteUpdate instance in copying. With no fields, its own attribute validation, copy and delta
 * steps add nothing beyond the inherited ones.
 */
package selveria.cfmu.cua.domain.env.update.rt;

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

public class PtsRouteUpdate extends EnRouteUpdate {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId(); delta compares attributes only when the other object returns the same
     * id.
     */
    public static final String TYPE_ID = "_env_update_rt_PtsRouteUpdate";

    //*************************************************************************
    // Support for the em.ComplexModelObject interface
    //*************************************************************************

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // Returns the object itself as its delta identity.
        return this;
    }


    @Override
    public String typeId(final Class<?> invokerClass) {
        // Answers TYPE_ID for this class or EnRouteUpdate.class, e.g. EnRouteUpdate.class gives
        // "_env_update_rt_PtsRouteUpdate"; other classes go to the superclass.
        return invokerClass == PtsRouteUpdate.class  ||
            invokerClass == PtsRouteUpdate.class.getSuperclass() ?
            TYPE_ID : super.typeId(invokerClass);
    }


    @Override
    public int hashCode() {
        // The hash comes entirely from inherited state.
        int code = super.hashCode();
        return code; 
    }

    @Override
    public PtsRouteUpdate copy() {
        // Copies with an IEM exchange model context.
        return (PtsRouteUpdate) deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     * <p/> <hr/>
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {

            if (o instanceof PtsRouteUpdate) {
                // With no own fields, matching inherited fields plus the class check are enough
                // for equality.
                equals = true;
            }
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     * <p/> <hr/>
     */        @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A repeat visit returns the stored result without validating again.
        if (context.wasVisited(this))      {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else    {
            // Marking before validating stops cycles from recursing.
            context.setVisited(this);
            
            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * This method is used by the generated classes that inherit from
     * <code>PtsRouteUpdate</code> to provide
     * additional validation logic for the inheriting classes.
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version)
    {
        ClassTypeValidationError error =
            super.validateClass(context, version);

        // The list is always null here, so only the superclass errors are merged under this type
        // id.
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates the attributes defined specifically by this class.
     * <p/>
     */
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                                     final NMVersion version)
    {
        // No own attributes, so the result is always null.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    /**
     * Performs a deep copy of this object using the supplied
     * <code>Context</code>.
     * <p/>
     */
    @Override
    public PtsRouteUpdate deepCopy(CopyContext context)
    {
        PtsRouteUpdate copy = new PtsRouteUpdate();
        // The fresh instance receives only inherited fields, since this class adds none.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(PtsRouteUpdate copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

    }


    /**
     * Performs a deep delta between this object and the given
     * <code>ModelObject</code> using the supplied
     * <code>Context</code>.
     * <p/>
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair of both objects is the visit key, so each other object is tracked apart.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))   {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else    {
            context.setVisited(identityPair);
            if (o == null) {
                // by definition, if we have visited here, there is a difference
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left FALSE for this non-null side, right TRUE for the null other side.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))  {
                // Different type ids give only a type id delta; no attributes are compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else    {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((PtsRouteUpdate) o, context);
                // A null list means nothing differs, and null is returned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a found difference is stored against the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns a list of the differences between this object and the
     * one supplied.
     */
    protected List<AttributeDelta> deltaAttributes(PtsRouteUpdate that, DeltaContext context)
    {
        // All differences come from the inherited attributes.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    public static class Engine extends EnRouteUpdate.Engine {
        /**
         * Created once at class initialisation; neither abstract nor final.
         */
        public final static Engine instance =
            new Engine(PtsRouteUpdate.class, false, false);


        protected Engine(final Class<?> type, final boolean isAbstract,
                         final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()  {
            // Adds no attribute engines, so only the inherited ones exist.
            super.initialise();

        }

        public PtsRouteUpdate create()        {
            return new PtsRouteUpdate();
        }

    }  // end of nested Engine class
    
   /**
    * Holds the same constants as the OtsRouteUpdate enum but with states before icaoId; this class
    * declares no fields by those two names.
    */
   public enum Attributes  implements Versioned {
        uuid,
        uid,
    	bid,
    	states,
    	icaoId;
   
       public boolean isSupportedBy( final NMVersion nmVersion )
       {
          // Each constant is supported in every NMVersion.
          return true;
       }
    }

   public boolean isSupportedBy( final NMVersion nmVersion )
   {
      // The type is supported in every NMVersion.
      final boolean supported = true;
      return supported;
   }
}
