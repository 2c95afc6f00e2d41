/*
 * Makes a concrete subtype of DctLimitRestriction with its own type id and no attributes of its
 * own. Equality, validation, copying and diffing each defer to the superclass for the inherited
 * attributes and add only the subtype checks. Validation and delta keep the same visited-cache
 * pattern as the superclass family, keyed on this object or on the (this, other) pair.
 */
package selveria.cfmu.cua.domain.env.rs;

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

public class FraDctLimitRestriction extends DctLimitRestriction
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = ("_env_rs_FraDctLimitRestriction");

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    /**
     * When the invoker is this class or its direct superclass, this type's id is returned; for
     * example, a DctLimitRestriction invoker gets this id. Any other invoker is answered by the
     * superclass.
     */
    public String typeId(Class<?> invokerClass)
    {
            if (invokerClass == FraDctLimitRestriction.class || invokerClass == FraDctLimitRestriction.class.getSuperclass())
            {
                return TYPE_ID;
            }
            else
            {
                return super.typeId(invokerClass);
            }
    }

    /**
     * The four constants name attributes; none gets its own engine or check in this class, and all
     * are supported by every version.
     */
    public enum Attributes implements Versioned
    {

                 uuid, uid, bid, states;


        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion version)
    {
            return true;
    }

    public static class Engine extends DctLimitRestriction.Engine
    {
        /**
         * A singleton whose initialise adds nothing beyond the superclass engine, and whose create
         * returns a fresh instance of this type.
         */
        public static final FraDctLimitRestriction.Engine instance = new Engine(FraDctLimitRestriction.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
        }

        public FraDctLimitRestriction create()
        {
            return new FraDctLimitRestriction();
        }
    }

    public FraDctLimitRestriction()
    {
    }

    /**
     * Adds nothing to the inherited hash, matching deepEquals, which also adds no field of its
     * own.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }


    public FraDctLimitRestriction copy()
    {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        // Equal only when the superclass comparison holds and the other object is also a
        // FraDctLimitRestriction. A superclass instance with the same inherited values therefore
        // stays unequal.
        if (!equals && super.deepEquals(o,context) && o instanceof FraDctLimitRestriction  )
    {
              equals = true;
            }

            return equals;
    }

        /**
         * Returns the cached error for an object already visited, and marks new objects before
         * validating so a cycle does not validate them again.
         */
        public ClassTypeValidationError validate( final ValidateContext context, NMVersion version)
        {
            ClassTypeValidationError error = null;

            if(context.wasVisited(this))
            {
                error = (ClassTypeValidationError) context.getVisitedDetails(this);
            }
            else
            {
                context.setVisited(this);

                error = this.validateClass(context, version);
                context.setVisitedDetails(this, error);
            }

            return error;
        }

        protected ClassTypeValidationError validateClass( final ValidateContext context, NMVersion version)
        {
            // Inherited attributes are validated first; their error is then merged with this
            // class's own attribute errors under this type id.
            ClassTypeValidationError error = super.validateClass(context, version);
            List<AttributeValidationError> attributeValidationErrorList = null;
            String[] emElementErrorsStr = null;
            Map<String, List<ValidationError>> validationErrorsStr = null;

            attributeValidationErrorList = validateAttributes(context, version);

            return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList,
                    emElementErrorsStr, validationErrorsStr);
        }

       /**
        * Always returns null, because this class declares no attributes of its own to check.
        */
       private static List<AttributeValidationError> validateAttributes(
        final ValidateContext context, NMVersion version)
       {
        List<AttributeValidationError> errors = null;


        return errors;
       }


    public FraDctLimitRestriction deepCopy(final CopyContext context)
    {
        // The copy is created as this subtype so it keeps the type, and super.deepCopyAttributes
        // fills in the inherited attributes.
        FraDctLimitRestriction copy = new FraDctLimitRestriction();

        this.deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(FraDctLimitRestriction copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }


    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
      ClassTypeDelta   delta = null;
      // This follows the same (this, o) visited cache as the superclass family, so repeated or
      // cyclic pairs reuse the stored delta.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if(context.wasVisited(identityPair))
      {
          delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {

          context.setVisited(identityPair);

        // A null other side yields a null-delta, with left FALSE and right TRUE.
        if (o == null)
        {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);

        }
        else if (!this.typeId().equals(o.typeId()))
        {
            // Differing type ids produce only a type-id delta, so a plain superclass instance
            // whose id differs is not compared attribute by attribute.
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(this.typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
              List<AttributeDelta> attributeDeltaList;

            // Reached only when type ids match. A null attribute list leaves delta null, meaning
            // no difference.
            attributeDeltaList = this.deltaAttributes((FraDctLimitRestriction) o, context);
            if (attributeDeltaList != null)
                    {
                delta = new ClassTypeDelta();
                delta.setTypeId(this.typeId());

                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);


                delta.setAttributeDeltas(attributeDeltas);
                    }
            }

        if(delta != null)
        {
            context.setVisitedDetails(identityPair, delta);
        }

      }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(FraDctLimitRestriction that, final DeltaContext context)
    {
        // Only the inherited attributes are diffed, because this class adds none.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);



        return deltas;
    }

}
