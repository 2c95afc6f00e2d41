/*
 * Models a surface as a list of PolygonPatch objects. The shared Surface.Engine.instance holds the
 * AttributeEngine for that list, and equality, validation, copying and delta all pass their work
 * on the list to it. Its initialise method builds it from a list engine whose elements use
 * PolygonPatch's class engine. Validation and delta keep per-object results in the visited maps of
 * their context objects, so an object reached again in the same pass is not worked through a
 * second time. The short overloads create fresh IEM contexts, and validation defaults to
 * CURRENT_VERSION.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Surface
    implements ModelClass
{
    // ====================================================================== //
    // Serial UID
    // ====================================================================== //

    private static final long serialVersionUID = 1L;

    // ====================================================================== //
    // Instance fields & initialization
    // ====================================================================== //

    private List<PolygonPatch> _patches;

    // ====================================================================== //
    // Constants
    // ====================================================================== //

    public static final String TYPE_ID = "aixm51_Surface";

    // ====================================================================== //
    // Identification & accessors
    // ====================================================================== //

    /**
     * Returns a Type Id (i.e. <em>typeId</em>) for this Model Object.
     * @return a Type Id (i.e. <em>typeId</em>) for this Model Object.
     */
    public String typeId()
    {
        // The same constant for every instance; delta compares it with the other object's typeId,
        // and deltaAttributes uses it as the key to look up a class policy.
        return TYPE_ID;
    }

    /**
     * Returns this Model Object itself as its ID for Delta purposes.
     * @return this Model Object itself.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(java.lang.Class<?> invokerClass)
    {
        // The invoker class is ignored, so every caller gets the same type id.
        return typeId();
    }   

    public void setPatches(List<PolygonPatch> _patches) 
    {
        // Keeps the caller's list reference as it is, so later changes the caller makes to that
        // list are seen here; null is accepted.
        this._patches = _patches;
    }
    

    public List<PolygonPatch> getPatches() {
        // Returns the internal list itself, not a copy.
        return _patches;
    }
    

    // ====================================================================== //
    // equals & hashCode
    // ====================================================================== //

    public int hashCode()
    {
        // Every Surface hashes to 0, which is consistent with equals because equal objects always
        // share a hash, but all instances fall into one hash bucket.
        int code = 0;
        return code;
    }

    public final boolean equals(Object o)
    {
        // Each call compares with a new IEM EqualsContext; null and any object that is not a
        // ComplexModelObject give false.
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }

    // ====================================================================== //
    // Lifecycle methods 'validate'
    // ====================================================================== //

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    public final ClassTypeValidationError validate(String role)
    {
        // Validates against the version built from {24, 0, 0}.
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Wraps the role in a new context with ValidationContext.DEFAULT, so the visited cache
        // starts empty for each call.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    public ClassTypeValidationError validate(ValidateContext context) 
    {
    	return validate(context, CURRENT_VERSION);
    }

    // ======================================================================= //
    // Lifecycle methods 'delta'
    // ======================================================================= //
        
    public final ClassTypeDelta delta(ModelObject o)
    {
        // A fresh DeltaContext means no cached pairs and no class policy carry over between
        // top-level calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    // ====================================================================== //
    // Lifecycle methods 'copy'
    // ====================================================================== //

    public Surface copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o,EqualsContext context)
    {
        // The same reference is equal at once; otherwise only another Surface can be equal, and
        // then only if the patch list engine finds the two lists deeply equal.
        boolean equals = (this == o);
        if (!equals && o instanceof Surface)
        {
            Surface that = (Surface)o;
            equals = Engine.instance._patches.deepEquals(_patches, that._patches, context);
        }
        return equals;
    }

    /**
     * Returns a {@link ClassTypeValidationError} object that describes the validity of this
     * Complex Type and all its sub-Type(s), if any.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
    	ClassTypeValidationError error = null;
        // If this object was already validated in this context, its stored error is reused instead
        // of being validated again.
        if (context.wasVisited(this))
        {
        	error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else 
        {
            // Marking the object before validateClass runs means that a path through the patches
            // that leads back to this object takes the visited branch instead of recursing without
            // end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    	ClassTypeValidationError error = null;
        // Does this class exist in supplied NM version
    	if (!isSupportedBy(version)) {
        	error = new ClassTypeValidationError();
        	error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or named validation errors are produced for this class, so both are
        // passed as null to ClassTypeEngine.add.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(
        		typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Starts from null and lets AttributeEngine.add merge in whatever the patch list engine
        // reports for the current list and version.
        errors = AttributeEngine.add(errors,
            Engine.instance._patches.validate(_patches, context, version));
        return errors;
    } 
    
     public Surface deepCopy(CopyContext context)
    {
        // The new instance starts with null patches until deepCopyAttributes fills them.
        Surface copy = new Surface();
        deepCopyAttributes(copy, context);
        return copy;
    }

     protected void deepCopyAttributes(Surface copy, CopyContext context)
    {
        // The engine returns an untyped result, so a raw List cast is used; the copy context goes
        // down to each PolygonPatch copy.
        copy._patches = (List) Engine.instance._patches.deepCopy(_patches, context);
    }    
    
        
    public ClassTypeDelta delta(ModelObject o,DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair holds both sides, so comparing this object with two different partners gives
        // two separate cache entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else 
        {
            context.setVisited(identityPair);
            // A null right-hand side gives only a null delta: left false for this non-null object
            // and right true for the missing one.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Surface)o,context);
                // A null list means no attribute differs, so delta stays null, and a null result
                // means no difference.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(Surface that,DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // With no policy for this type, every attribute is compared with the engine's default
        // algorithm. With a policy, only the attributes it lists are compared, each with the
        // algorithm it names. So if patches is not listed, the result is null.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._patches.delta(_patches, that._patches,context));
        }
        
        else
        {
            if (classPolicy.containsAttribute(Attributes.patches))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.patches);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._patches.delta(_patches, that._patches, algorithm,context));
            }
        }
        
        return deltas;
    }

    // ================================================================
    // Supporting Enumerations
    // ================================================================

    public enum Attributes implements Versioned
    {
        /**
         * The only attribute, used as the key in class delta policies.
         */
        patches;

        public boolean isSupportedBy(NMVersion version)
        {
            // The attribute is reported as present in every NM version.
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        // Reports the class as supported in every version.
        return true;
    }

    
    // ================================================================
    // Engine
    // ================================================================

    public static class Engine extends ClassEngine
    {
        /**
         * One shared engine for the class, created when the class is loaded; every Surface
         * instance uses its _patches.
         */
        public static final Surface.Engine instance = new Surface.Engine(Surface.class, false, false);

        /**
         * Null until initialise assigns it; every method on Surface that touches patches goes
         * through this field.
         */
        public AttributeEngine<Surface.Attributes>  _patches;

        // ============================================================
        // Construction
        // ============================================================

        protected Engine(java.lang.Class<?> type,boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /* initialise all delegate engines */
        protected void initialise()
        {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Elements of the list are handled by PolygonPatch's class engine, so nested
            // validation, copy and delta run through PolygonPatch.
            TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(PolygonPatch.Engine.instance));
            // Both maps stay empty, so no validation context has its own engine or optionality,
            // and the default engine is used in every context.
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _patches = new AttributeEngine<Surface.Attributes>(
                    Surface.Attributes.patches,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }


        // ============================================================
        // Template methods
        // ============================================================

        public Surface create()
        {
            // Gives an empty Surface whose patches are null.
            return new Surface();
        }

    }
}
