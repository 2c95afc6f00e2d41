/*
 * Models a point value holding a profile point, a published point and an array of relative points;
 * it extends no model superclass, so nothing is delegated upward. Equality, validation, deep copy
 * and delta each walk these three attributes in that fixed order through the attribute engines
 * held by Engine.instance. The shorter public overloads of validate and delta supply a fresh IEM
 * context, the version 24.0.0 and the DEFAULT validation context before reaching the full
 * versions. Validation and delta record this object in their context before working. A graph that
 * leads back here is then answered from the context instead of being walked again.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

public class ExtractedPoint implements ModelClass {

   private static final long serialVersionUID = 1L;
   
   /**
    * Type identifier compared in delta to decide whether two objects are the same kind, and the
    * key used to look up a per-class policy in a DeltaContext.
    */
   public static final String TYPE_ID = "_flight_shared_ExtractedPoint";

   public String typeId() { return TYPE_ID; }

   public Object deltaId() { return this; }

    /**
     * Ignores the invoker class and answers with TYPE_ID for any caller.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    private ProfilePointData _pointProfile;

    public void setPointProfile(ProfilePointData pointProfile)
    {
        _pointProfile = pointProfile;
    }

    public ProfilePointData getPointProfile()
    {
        return _pointProfile;
    }

    private PublishedPoint _publishedPoint;

    public void setPublishedPoint(PublishedPoint publishedPoint)
    {
        _publishedPoint = publishedPoint;
    }

    public PublishedPoint getPublishedPoint()
    {
        return _publishedPoint;
    }

    private RelativePoint[] _relativePoints;

    public void setRelativePoints(RelativePoint[] relativePoints)
    {
        _relativePoints = relativePoints;
    }

    public RelativePoint[] getRelativePoints()
    {
        return _relativePoints;
    }

    /**
     * Every instance hashes to 0, whatever its attributes, so objects that deepEquals treats as
     * equal also share a hash.
     */
    public int hashCode()
    {
         int code = 0;
        return code;
    }

    /**
     * Final, so subclasses cannot change it. Only ComplexModelObject arguments are compared, by
     * deepEquals in a fresh IEM equals context. Anything else, null included, is unequal.
     */
    public final boolean equals(Object o)
    {
        boolean equals = false;
        if (o instanceof ComplexModelObject)
        {
            equals = this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }

        return equals;
    }

    /**
     * Version 24.0.0, the default for the overloads that take no NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   /**
    * Chain of overloads: this one adds CURRENT_VERSION, the next builds an IEM context in the
    * DEFAULT validation context for the role, and validate(context, version) does the work.
    */
   public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }
    
    /**
     * Not final, unlike the other shortcuts. It keeps the caller's context and fills in
     * CURRENT_VERSION.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Compares against o in a fresh IEM delta context; null means delta built no difference
     * record.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public ExtractedPoint copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once. For another ExtractedPoint, the three attributes
        // are compared in order and && stops at the first that differs, so later attributes are
        // not examined.
        boolean equals = this == o;
        if (!equals && o instanceof ExtractedPoint)
        {
            ExtractedPoint that = (ExtractedPoint)o;
            equals = Engine.instance._pointProfile.deepEquals(_pointProfile, that._pointProfile, context)
              && Engine.instance._publishedPoint.deepEquals(_publishedPoint, that._publishedPoint, context)
              && Engine.instance._relativePoints.deepEquals(_relativePoints, that._relativePoints, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A second visit in the same context returns the result stored the first time instead of
        // validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so a cycle that reaches this object again
            // stops at the check above.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy as written answers true for every version, so this branch builds no error
        // here; it would otherwise record the version as formatted by format(3).
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered whether or not a class error was set, then merged with it
        // under TYPE_ID.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element errors or keyed validation errors are produced here, so both are handed on as
        // null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, NMVersion version)
    {
        // Each attribute's result is merged in turn into a list that begins as null.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._pointProfile.validate(_pointProfile, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._publishedPoint.validate(_publishedPoint, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._relativePoints.validate(_relativePoints, context, version));
        return errors;
    }

    public ExtractedPoint deepCopy(CopyContext context)
    {
        // Builds an empty point and fills it through deepCopyAttributes.
        ExtractedPoint copy = new ExtractedPoint();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ExtractedPoint copy, CopyContext context)
    {
        // Each attribute goes through its own engine with the shared context; the casts narrow
        // each engine result back to the field's type.
        copy._pointProfile = (ProfilePointData) Engine.instance._pointProfile.deepCopy(_pointProfile, context);
        copy._publishedPoint = (PublishedPoint) Engine.instance._publishedPoint.deepCopy(_publishedPoint, context);
        copy._relativePoints = (RelativePoint[]) Engine.instance._relativePoints.deepCopy(_relativePoints, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this and o is the visit key, so the same comparison met again within one
        // context returns its earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // When the other side is null, only a null delta is reported, with left set to FALSE
            // and right set to TRUE.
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
                // The type ids match, so the cast holds. If deltaAttributes returns null, no
                // ClassTypeDelta is built and null is returned.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ExtractedPoint) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored; a pair with no delta stays visited with no stored
            // details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ExtractedPoint that, DeltaContext context)
    {
        // With no superclass to start from, the list begins as null and holds only these three
        // attributes' deltas.
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // With no policy for TYPE_ID, all three attributes are compared with their engines'
        // default algorithms.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._pointProfile.delta(this._pointProfile, that._pointProfile, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._publishedPoint.delta(this._publishedPoint, that._publishedPoint, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._relativePoints.delta(this._relativePoints, that._relativePoints, context));
        }
        else
        {
            // With a policy, each attribute is compared only if the policy names it, using the
            // algorithm the policy gives for it. An attribute the policy leaves out adds no delta.
            if (classPolicy.containsAttribute(Attributes.pointProfile))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointProfile);
                deltas = AttributeEngine.add(deltas, Engine.instance._pointProfile.delta(this._pointProfile, that._pointProfile, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.publishedPoint))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publishedPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._publishedPoint.delta(this._publishedPoint, that._publishedPoint, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.relativePoints))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.relativePoints);
                deltas = AttributeEngine.add(deltas, Engine.instance._relativePoints.delta(this._relativePoints, that._relativePoints, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * One constant per stored attribute; these are the keys that delta policies and the attribute
     * engines use, and each reports support for any NMVersion.
     */
    public enum Attributes implements Versioned
    {
        pointProfile,
        publishedPoint,
        relativePoints;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Reports support for every NMVersion, which is why validateClass adds no unsupported-version
     * error.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Singleton engine for ExtractedPoint. It extends ClassEngine directly, matching the class's
     * lack of a model superclass.
     */
    public static class Engine extends ClassEngine
    {
        public static final Engine instance = new Engine(ExtractedPoint.class, false, false);

        /**
         * Assigned in initialise and null until that runs.
         */
        public AttributeEngine<Attributes> _pointProfile;
        public AttributeEngine<Attributes> _publishedPoint;
        public AttributeEngine<Attributes> _relativePoints;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            // The same empty affecting-context set object is handed to all three attribute
            // engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // Each attribute is set up in its own block so the local names can repeat. The
                // profile and published point use class-type engines over their types' engines.
                TypeEngine defaultEngine = new ClassTypeEngine(ProfilePointData.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _pointProfile = new AttributeEngine<Attributes>(Attributes.pointProfile, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new ClassTypeEngine(PublishedPoint.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _publishedPoint = new AttributeEngine<Attributes>(Attributes.publishedPoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // Relative points use an array engine whose element engine is a class-type engine
                // for RelativePoint.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null
                        , false, false, false, false,
                        new ClassTypeEngine(RelativePoint.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _relativePoints = new AttributeEngine<Attributes>(Attributes.relativePoints, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns an empty point with none of its three attributes set.
         */
        public ExtractedPoint create()
        {
            return new ExtractedPoint();
        }
    }
}
