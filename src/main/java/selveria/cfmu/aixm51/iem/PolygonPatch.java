/*
 * Holds one polygon patch as a list of AirblockPoint values and gives it equality, validation,
 * copying and difference calculation. Each of these hands the list to the _points attribute engine
 * held by the nested Engine singleton. The convenience overloads build a fresh IEM context and
 * call the versions that take a context, which do the work. Validation and delta record what they
 * have visited in that context, so a graph that reaches the same patch twice is processed once and
 * the stored result is reused. _points is assigned only in Engine.initialise, so that must have
 * run before any of these methods.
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

public 
class PolygonPatch implements ModelClass
{        
    private static final long serialVersionUID = 1L;

    /**
     * Compared against the other object's typeId in delta, and used as the key for this class's
     * delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "aixm51_PolygonPatch";

    public String typeId()
    {
        return TYPE_ID;
    }
    @Override
    public Object deltaId()
    {
        // The instance itself is the delta id, so two distinct patches with equal points still
        // have different ids.
        return this;
    }

    /**
     * The invoker class is ignored and TYPE_ID is always returned, because this class extends no
     * other model class it could defer to.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /** AIXM: points */
    private java.util.List<selveria.cfmu.aixm51.iem.AirblockPoint> _points;
    
    /**
     * Keeps the given reference as is, null included, so later changes to the caller's list show
     * through getPoints and are seen by equals, validate, copy and delta.
     */
    public void setPoints(java.util.List<selveria.cfmu.aixm51.iem.AirblockPoint> _points)
    {
        this._points = _points;
    }    
    public java.util.List<selveria.cfmu.aixm51.iem.AirblockPoint> getPoints()
    {
        return _points;
    } 
    

    @Override
    public int hashCode() 
    {  
        // The same value for every instance, so hashing can never disagree with the content-based
        // equals below, whatever the list holds.
        int code = 0;   
        return code;
    }    

    @Override
    @SuppressWarnings("unchecked")
    public final boolean equals(Object o)
    {
        // Null and anything that is not a ComplexModelObject are unequal; everything else goes
        // through deepEquals with a new IEM EqualsContext.
        return o instanceof ComplexModelObject ? deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
    }

    /**
     * Version used by the overloads that are not given one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Wraps the role in a new IEM ValidateContext using the DEFAULT validation context, then
        // validates against the given version.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    @SuppressWarnings("unchecked")
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @SuppressWarnings("unchecked")
    public PolygonPatch copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public enum Attributes implements Versioned
    {
        /**
         * The only attribute of this class, and it is accepted by every version, so version checks
         * never drop it.
         */
        points;
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    };

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-cuts the comparison; a different object that is not a PolygonPatch stays
        // unequal.
        boolean equals = this == o;
        if (!equals && o instanceof PolygonPatch) 
        {
            PolygonPatch that = (PolygonPatch)o;
            // Equality rests only on the points lists, compared element by element through the
            // attribute engine with the same context.
            equals = Engine.instance._points.deepEquals(this._points, that._points, context);
        }
        return equals;
    }

    @SuppressWarnings("unchecked")
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validateClass runs, so a path that leads back to this object during
            // its own validation stops at the visited check instead of recursing again.
            context.setVisited(this);

            error = validateClass(context, version);

            // The result is stored even when it is null, so later visits in this context return it
            // without validating again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy answers true for every version here, so error stays null in this class and
        // only attribute errors feed the result.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Do validation

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // No element-level or named errors are produced here, so both are passed as null and only
        // the class error and the attribute errors are merged.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    @SuppressWarnings("unchecked")
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // errors starts as null and takes whatever the points engine reports for the current list
        // under this context and version.
        errors = AttributeEngine.add(errors, Engine.instance._points.validate(this._points, context, version));

        return errors;
    }

    @SuppressWarnings("unchecked")
    public PolygonPatch deepCopy(CopyContext context)
    {
        // The copy starts empty from the no-argument constructor, and its attributes are filled in
        // from this object afterwards.
        PolygonPatch copy = new PolygonPatch();

        deepCopyAttributes(copy, context);

        return copy;
    }

    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(PolygonPatch copy, CopyContext context)
    {
        // The engine returns an untyped object, which is cast back to the list type the field
        // needs.
        copy._points = (List<AirblockPoint>) Engine.instance._points.deepCopy(this._points, context);

    }

    @SuppressWarnings("unchecked")
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The visited record is keyed on both objects, so the same patch compared with two
        // different objects gets two separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A missing other object gives a null delta with left false and right true: this side
            // is present, the other is not.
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
                // When the type ids differ only the two ids are recorded, and no attributes are
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Can safely cast after previous test
                List<AttributeDelta> attributeDeltaList = deltaAttributes((PolygonPatch) o, context);

                // A null attribute list means no difference was reported, and delta stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visit details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(PolygonPatch that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // With no policy for TYPE_ID, points is compared using the engine's default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            
            deltas = AttributeEngine.add(deltas, Engine.instance._points.delta(this._points, that._points, context));
 
        }
        else
        {
            // points attribute
            if (classPolicy.containsAttribute(Attributes.points))
            {
                // Under a policy, points is compared only if the policy lists it, using the
                // algorithm the policy gives for it; otherwise deltas stays null.
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(Attributes.points);
                deltas = AttributeEngine.add(deltas, Engine.instance._points.delta(this._points, that._points, algorithm, context));
            }
        }

      

        return deltas;
    }

    public static class Engine extends ClassEngine 
    {
        /**
         * Shared engine for this class, created as neither abstract nor final.
         */
        public static final Engine instance = new Engine(PolygonPatch.class, false, false);

        @SuppressWarnings("unchecked")
        protected Engine(Class<?> cls, boolean isAbstractClass, boolean isFinalClass)
        {

            super((Class) cls, isAbstractClass, isFinalClass);
        }
        
        /** Attribute {@link PolygonPatch#getPoints points} */
        public AttributeEngine<PolygonPatch.Attributes> _points;
             
        @SuppressWarnings("unchecked")
        protected void initialise()
        { 
            // The base engine is set up before the points attribute engine is built.
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = null;
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

               // Validation on attributes

              affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

              // The list engine hands each element to a class engine built from
              // AirblockPoint.Engine.instance, so every point is compared, validated and copied by
              // that class's own engine.
              defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(selveria.cfmu.aixm51.iem.AirblockPoint.Engine.instance));
              contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
 

              // The context maps and the affecting-context set are left empty, so points has no
              // context-specific engine or optionality registered.
              contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
              this._points = new AttributeEngine<Attributes>(Attributes.points, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @SuppressWarnings("unchecked")
        public PolygonPatch create()
        {
            // The new instance has null points until setPoints is called.
            return new PolygonPatch();
        }
    }

}
