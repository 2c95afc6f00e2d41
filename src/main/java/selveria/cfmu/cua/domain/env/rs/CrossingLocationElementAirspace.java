/*
 * Concrete crossing location element that refers to an airspace through an EnvObjectHeader id, on
 * top of the inherited vertical limits. Unlike its abstract parent, it supplies the public entry
 * points copy, deepCopy, validate and delta. Validate and delta first consult the context's
 * visited records and then run the protected validateClass or deltaAttributes chain, which climbs
 * the class hierarchy so each level adds its own attribute. Engine.create returns a new instance,
 * unlike the parent engine, which throws.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CrossingLocationElementAirspace extends CrossingLocationElement
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_rs_CrossingLocationElementAirspace";
    /**
     * The header that names the referenced airspace; it takes part in equality, validation,
     * copying and deltas but not in hashCode.
     */
    private EnvObjectHeader _id;

    public void setId(EnvObjectHeader id)
    {
        this._id = id;
    }

    public EnvObjectHeader getId()
    {
        return this._id;
    }

    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    /**
     * Each call builds a new IEM copy context, so no copy state is shared between separate copy
     * calls.
     */
    public CrossingLocationElementAirspace copy()
    {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        if (!equals)
        {
            if (super.deepEquals(o, context))
            {
                if (o instanceof CrossingLocationElementAirspace)
                {
                    CrossingLocationElementAirspace that = (CrossingLocationElementAirspace) o;

                    equals = Engine.instance._id.deepEquals(_id, that._id, context);
                }
            }
        }

        return equals;
    }

    /**
     * The result is cached per object in the context. The object is marked visited before
     * validateClass runs, so if validation comes back to this same object it takes the visited
     * branch instead of recursing again.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = this.validateClass(context, version);
            // The result is stored even when it is null, so later visits in the same context reuse
            // whatever was produced.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));

        return errors;
    }

    /**
     * A fresh instance is filled by deepCopyAttributes, which copies the parent's attributes,
     * including vertical limits, before the id.
     */
    public CrossingLocationElementAirspace deepCopy(CopyContext context)
    {
        CrossingLocationElementAirspace copy = new CrossingLocationElementAirspace();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(CrossingLocationElementAirspace copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        copy._id = (EnvObjectHeader) Engine.instance._id.deepCopy(_id, context);
    }

    /**
     * The visited record is keyed on the ordered pair (this, o). With a null o, the delta only
     * flags nullness, left false and right true. With a different type id, only the two ids are
     * recorded and no attributes are compared. Otherwise the attribute deltas are collected.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (o == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on o reporting the same type id as this class.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CrossingLocationElementAirspace) o, context);

                // When no attribute list comes back, delta stays null, which is the result
                // returned for objects with no differences.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so a pair that showed no difference leaves no
            // details in the context.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected java.util.List<AttributeDelta> deltaAttributes(CrossingLocationElementAirspace that, DeltaContext context)
    {
        java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // This policy, keyed by the airspace type id, decides only about id; vertical limits
        // follow the parent's policy lookup.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(CrossingLocationElementAirspace.TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.id))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);

                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Lists both attributes, but only id is used with this enum here; the parent engine keys
     * vertical limits with the parent's own Attributes constant.
     */
    public static enum Attributes implements Versioned
    {
        verticalLimits,
        id;


        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }


    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // When the invoker is CrossingLocationElement.class, this class's superclass, the airspace
        // id is returned, which lets the parent's discriminator find the Airspace constant.
        return ((invokerClass == CrossingLocationElementAirspace.class) || (invokerClass == CrossingLocationElementAirspace.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass));
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends CrossingLocationElement.Engine
    {
        /**
         * Registered as neither abstract nor final.
         */
        public static final Engine instance = new Engine(CrossingLocationElementAirspace.class, false, false);
        public AttributeEngine<Attributes> _id;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * The parent's vertical-limits engine is built first. The id engine then uses the
         * EnvObjectHeader engine as its default, with no contextual overrides.
         */
        protected void initialise()
        {
            super.initialise();

            {
                @SuppressWarnings("rawtypes")
                HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();
                @SuppressWarnings("rawtypes")
                TypeEngine defaultEngine = new ClassTypeEngine<>(EnvObjectHeader.Engine.instance);
                @SuppressWarnings("rawtypes")
                Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
                @SuppressWarnings("rawtypes")
                Map<ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();

                _id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        public CrossingLocationElementAirspace create()
        {
            return new CrossingLocationElementAirspace();
        }
    }
}
