/*
 * Adds a vertical-limits altitude range to location elements and hooks it into the model engine's
 * deep equality, validation, deep copy and delta calculation. Each of those methods runs the
 * superclass step first and then handles _verticalLimits through the attribute engine held by the
 * shared Engine.instance. The class is abstract, and its Engine.create throws, so the
 * Discriminator enum and typeId(Class) resolve which concrete subtype an object is. The engine's
 * _verticalLimits field is assigned only in initialise, so every method here depends on that call
 * having run.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AltitudeRange;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class CrossingLocationElement extends LocationElement
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_rs_CrossingLocationElement";
    /**
     * Stored as given by the setter, with no check; whether a missing value is an error is decided
     * by the attribute engine during validation.
     */
    private AltitudeRange _verticalLimits;

    public void setVerticalLimits(AltitudeRange verticalLimits)
    {
        this._verticalLimits = verticalLimits;
    }

    public AltitudeRange getVerticalLimits()
    {
        return this._verticalLimits;
    }

    /**
     * Vertical limits are left out of the hash, so objects that differ only in their limits can
     * still share a hash code.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    /**
     * Equality is reached in three gates: the same reference, then the superclass comparison, then
     * a matching runtime type. If o is not a CrossingLocationElement, the result stays false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        if (!equals)
        {
            if (super.deepEquals(o, context))
            {
                if (o instanceof CrossingLocationElement)
                {
                    CrossingLocationElement that = (CrossingLocationElement) o;

                    // The attribute engine is given both values as they stand, so either side may
                    // be null here.
                    equals = Engine.instance._verticalLimits.deepEquals(_verticalLimits, that._verticalLimits, context);
                }
            }
        }

        return equals;
    }

    /**
     * The error reported by the superclass and this class's attribute errors are merged under
     * typeId(). That call is virtual, so in a subclass the result is keyed by the subclass's id.
     */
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

        errors = AttributeEngine.add(errors, Engine.instance._verticalLimits.validate(_verticalLimits, context, version));

        return errors;
    }

    protected void deepCopyAttributes(CrossingLocationElement copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        // The cast is needed because the attribute engine's deepCopy does not return an
        // AltitudeRange type.
        copy._verticalLimits = (AltitudeRange) Engine.instance._verticalLimits.deepCopy(_verticalLimits, context);
    }

    /**
     * If no policy is registered, the attribute is always compared with its default algorithm. If
     * a policy exists, the attribute is compared only when the policy lists it, and then with the
     * policy's algorithm; otherwise it is left out of the delta.
     */
    protected java.util.List<AttributeDelta> deltaAttributes(CrossingLocationElement that, DeltaContext context)
    {
        java.util.List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The lookup uses this class's constant, not typeId(). So even inside a
        // CrossingLocationElementAirspace, the policy for "_env_rs_CrossingLocationElement" is the
        // one that governs vertical limits.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(CrossingLocationElement.TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimits.delta(_verticalLimits, that._verticalLimits, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.verticalLimits))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.verticalLimits);

                deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimits.delta(_verticalLimits, that._verticalLimits, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * isSupportedBy returns true for every version, so the attribute is never filtered by version.
     */
    public static enum Attributes implements Versioned
    {
        verticalLimits;


        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }


    /**
     * The constant names must spell the subtype type ids exactly, because discriminator maps an id
     * to a constant with valueOf.
     */
    public static enum Discriminator
    {
        _env_rs_CrossingLocationElementAirspace,
        _env_rs_CrossingLocationElementAirspaceBorder,
        _env_rs_CrossingLocationElementDctSegment,
        _env_rs_CrossingLocationElementTerminalProcedure,
        _env_rs_CrossingLocationElementRouteIdRelevant,
        _env_rs_CrossingLocationElementPointList,
        _env_rs_CrossingLocationElementPoint
    }


    public static Discriminator discriminator(CrossingLocationElement value)
    {
        // For a CrossingLocationElementAirspace, typeId(CrossingLocationElement.class) matches
        // that class's superclass test and returns "_env_rs_CrossingLocationElementAirspace". An
        // id with no matching constant makes valueOf throw IllegalArgumentException, and a null
        // value throws NullPointerException.
        return Discriminator.valueOf(value.typeId(CrossingLocationElement.class));
    }

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so delta matching identifies this element by its own reference.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Returns this class's id when the invoker is this class or its direct superclass
        // LocationElement. For any other invoker it defers to the superclass chain, so each level
        // answers for its own position in the hierarchy.
        return ((invokerClass == CrossingLocationElement.class) || (invokerClass == CrossingLocationElement.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass));
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends LocationElement.Engine
    {
        /**
         * Created as abstract and not final. Its initialise must still run before _verticalLimits
         * can be used.
         */
        public static final Engine instance = new Engine(CrossingLocationElement.class, true, false);
        public AttributeEngine<Attributes> _verticalLimits;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * The superclass attributes are set up first. The vertical-limits engine is then built
         * with the AltitudeRange engine as its default, and with empty contextual engines,
         * optionality and affecting contexts, so no validation context changes its behaviour.
         */
        protected void initialise()
        {
            super.initialise();

            {
                @SuppressWarnings("rawtypes")
                HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();
                @SuppressWarnings("rawtypes")
                TypeEngine defaultEngine = new ClassTypeEngine<>(AltitudeRange.Engine.instance);
                @SuppressWarnings("rawtypes")
                Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
                @SuppressWarnings("rawtypes")
                Map<ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();

                _verticalLimits = new AttributeEngine<Attributes>(Attributes.verticalLimits, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        public CrossingLocationElement create()
        {
            // Always throws, because the class is abstract; objects must come from a concrete
            // subclass engine.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.rs.CrossingLocationElement\\'");
        }
    }
}
