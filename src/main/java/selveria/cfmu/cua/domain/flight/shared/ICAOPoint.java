/*
 * Models a point as a point identifier string plus a nested NonPublishedPoint, and plugs both into
 * the model engine for equality, copying, validation and delta computation. The nested Engine
 * singleton builds one AttributeEngine per attribute. Each instance operation (deepEquals,
 * deepCopy, validateAttributes, deltaAttributes) hands field work to those engines in the same
 * fixed order: pointId, then nonPublishedPoint. Validation and delta record visited objects in
 * their context, so shared or cyclic structures are handled once per context. Convenience
 * overloads build a fresh IEM context, and validation defaults to version 24.0.0.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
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

public class ICAOPoint implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Used as the key when looking up a ClassDeltaPolicy in deltaAttributes. It is also compared
     * with the other object's typeId() to detect a type mismatch in delta.
     */
    public static final String TYPE_ID = "_flight_shared_ICAOPoint";

    private String _pointId;
    private NonPublishedPoint _nonPublishedPoint;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity; no key is derived from its fields.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same id.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public void setPointId(String _pointId)
    {
        this._pointId = _pointId;
    }

    public String getPointId()
    {
        return this._pointId;
    }

    public void setNonPublishedPoint(NonPublishedPoint _nonPublishedPoint)
    {
        this._nonPublishedPoint = _nonPublishedPoint;
    }

    public NonPublishedPoint getNonPublishedPoint()
    {
        return this._nonPublishedPoint;
    }

    /**
     * Keys the attribute engines and the per-attribute entries of a ClassDeltaPolicy. Every
     * constant reports support for all versions.
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned
    {
        pointId, nonPublishedPoint;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Always true, so the unsupported-version branch in validateClass is never taken for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends selveria.cfmu.common.em.engine.ClassEngine
    {
        /**
         * Shared singleton that every instance method consults. Its two attribute engine fields
         * stay null until initialise assigns them.
         */
        public static final Engine instance = new Engine(ICAOPoint.class, false, false);
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _pointId;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _nonPublishedPoint;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
            // One set is passed to both attribute engines, so anything recorded in it is shared by
            // pointId and nonPublishedPoint.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // pointId is handled as the PublishedPointId typedef. The empty contextual maps mean
            // no validation context overrides this engine or its presence rule.
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(
                    PublishedPointIdEngine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._pointId = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.pointId, true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // nonPublishedPoint goes through the NonPublishedPoint class engine, so equality,
            // copy, validation and delta reach into the nested object.
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine1 = new selveria.cfmu.common.em.engine.ClassTypeEngine(
                    NonPublishedPoint.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.em.engine.TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._nonPublishedPoint = new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(
                    Attributes.nonPublishedPoint, true, defaultEngine1, contextualEngines1, contextualOptionality1,
                    affectingContexts);
        }

        public ICAOPoint create()
        {
            return new ICAOPoint();
        }
    }

    /**
     * A constant keeps hashCode consistent with the field-based equals even when fields change
     * after insertion. The cost is that every instance lands in the same hash bucket.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Final, so subclasses keep the deep attribute-wise comparison. A null argument, or any object
     * that is not a ComplexModelObject, yields false.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
            return false;
    }

    /**
     * Version 24.0.0, used by the overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Starts a fresh DeltaContext, so visited bookkeeping is not shared with any other delta call.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy under a fresh IEM CopyContext; the nested value goes through its attribute
     * engine's deepCopy.
     */
    public ICAOPoint copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same instance counts as equal without comparing fields, and an argument that is not
        // an ICAOPoint stays unequal.
        boolean equals = this == o;
        if (!equals && o instanceof ICAOPoint)
        {
            ICAOPoint that = (ICAOPoint) o;
            // The && stops at the first differing attribute, so nonPublishedPoint is compared only
            // when pointId matches.
            equals = Engine.instance._pointId.deepEquals(this._pointId, that._pointId, context)
                    && Engine.instance._nonPublishedPoint.deepEquals(this._nonPublishedPoint, that._nonPublishedPoint,
                            context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Results are memoised per context. A second visit, including one reached recursively
        // during validateClass, returns the stored details instead of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validation so that a cycle leading back here
            // stops instead of recursing forever.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Not taken here, since isSupportedBy always returns true, so error stays null unless a
        // subclass overrides isSupportedBy.
        if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Element-level and named error maps are null for this class. ClassTypeEngine.add combines
        // the version error and the attribute errors under this type id.
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // The list starts as null, and AttributeEngine.add folds each attribute's result into it.
        errors = AttributeEngine.add(errors,
                Engine.instance._pointId.validate(this._pointId, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._nonPublishedPoint.validate(this._nonPublishedPoint, context, version));
        return errors;
    }

    public ICAOPoint deepCopy(CopyContext context)
    {
        ICAOPoint copy = new ICAOPoint();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies field by field through the attribute engines, sharing one context so nested copies
     * see the same bookkeeping.
     */
    protected void deepCopyAttributes(ICAOPoint copy, CopyContext context)
    {
        copy._pointId = (String) Engine.instance._pointId.deepCopy(this._pointId, context);
        copy._nonPublishedPoint = (NonPublishedPoint) Engine.instance._nonPublishedPoint
                .deepCopy(this._nonPublishedPoint, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are tracked per pair of objects, which lets recursive deltas over nested
        // attributes stop on cycles.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // Against null, the null delta holds left=false and right=true, one is-null flag per
            // side: this side present, the other missing.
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
                // A different type id yields only a type id delta; the attributes are not
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Matching type ids make the cast valid. A null list means no attribute differs,
                // for example two points with equal pointId and equal nonPublishedPoint, and the
                // method then returns null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ICAOPoint) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details, so an equal pair is marked visited but
            // keeps no details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ICAOPoint that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Without a registered policy, both attributes are compared with the default algorithm.
        // With one, only the attributes it lists are compared, each using the algorithm the policy
        // supplies.
        ClassDeltaPolicy classPolicy = context.getPolicy(ICAOPoint.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine
                    .add(deltas, Engine.instance._pointId.delta(this._pointId, that._pointId, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._nonPublishedPoint
                            .delta(this._nonPublishedPoint, that._nonPublishedPoint, context));
        }
        else
        {
            // Attributes left out of the policy are skipped, so their differences never appear in
            // the delta.
            if (classPolicy.containsAttribute(Attributes.pointId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.pointId);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._pointId.delta(this._pointId, that._pointId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nonPublishedPoint))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.nonPublishedPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._nonPublishedPoint
                        .delta(this._nonPublishedPoint, that._nonPublishedPoint, algorithm, context));
            }
        }
        return deltas;
    }
}
