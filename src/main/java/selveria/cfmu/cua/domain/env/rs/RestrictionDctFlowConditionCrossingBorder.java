/*
 * Models a direct-flow condition that adds two attributes to what RestrictionDctFlowCondition
 * holds: an array of CrossingBorderAirspaceId values and an AltitudeRange of vertical limits.
 * Equality, validation, deep copy and delta each run the superclass step first. Each then hands
 * the two attributes to their AttributeEngines in the shared Engine.instance singleton. Validation
 * and delta record visited objects or object pairs in their context, so shared or cyclic graphs
 * are walked once per run. Delta output can be narrowed by a ClassDeltaPolicy registered under
 * TYPE_ID.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.AltitudeRange;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RestrictionDctFlowConditionCrossingBorder extends RestrictionDctFlowCondition {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId() and used as the key for looking up a ClassDeltaPolicy in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_env_rs_RestrictionDctFlowConditionCrossingBorder";

    /**
     * Attribute names usable in a delta policy. dctLimit and condition are listed alongside the
     * two attributes declared in this class, and every constant reports support for every
     * NMVersion.
     */
    public enum Attributes
    implements Versioned
    {
        dctLimit,
        condition,
        crossingBorderAirspaceIds,
        verticalLimits;

        @Override
        public boolean isSupportedBy(final NMVersion version)
        {
            return true;
        }
    }

    /** Creates a new instance.
     */
    public RestrictionDctFlowConditionCrossingBorder() {
        super();
    }

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The object itself is the delta identity; no key value is derived from its attributes.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID when called for this class or its direct superclass, so a
        // RestrictionDctFlowCondition.class invoker also receives this subclass's id. Any other
        // invoker class is resolved by the superclass.
        if ((invokerClass == RestrictionDctFlowConditionCrossingBorder.class)
            || (invokerClass == RestrictionDctFlowConditionCrossingBorder.class.getSuperclass()))
        {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /** Sets the crossingBorderAirspaceIds attribute.
     * <BR>
     * @param crossingBorderAirspaceIds the new crossingBorderAirspaceIds
     */
    public void setCrossingBorderAirspaceIds(final CrossingBorderAirspaceId[] crossingBorderAirspaceIds) {
        // The array is stored by reference, so later changes to its elements by the caller show
        // through this object.
        _crossingBorderAirspaceIds = crossingBorderAirspaceIds;
    }

    /** Gets the crossingBorderAirspaceIds attribute.
     * <BR>
     * @return the crossingBorderAirspaceIds
     */
    public CrossingBorderAirspaceId[] getCrossingBorderAirspaceIds() {
        return _crossingBorderAirspaceIds;
    }

    private CrossingBorderAirspaceId[] _crossingBorderAirspaceIds;

    /** Sets the verticalLimits attribute.
     * <BR>
     * @param verticalLimits the new verticalLimits
     */
    public void setVerticalLimits(final AltitudeRange verticalLimits) {
        _verticalLimits = verticalLimits;
    }

    /** Gets the verticalLimits attribute.
     * <BR>
     * @return the verticalLimits
     */
    public AltitudeRange getVerticalLimits() {
        return _verticalLimits;
    }

    private AltitudeRange _verticalLimits;

    @Override
    public int hashCode() {
        // Only the superclass hash is used, so objects that differ only in
        // crossingBorderAirspaceIds or verticalLimits hash alike.
        int code = super.hashCode();
        return code;
    }

    @Override
    public RestrictionDctFlowConditionCrossingBorder copy() {
        // Deep copy with a fresh IEM copy context, so no copy state is shared with other copy
        // runs.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context) {
        boolean equals = (this == o);
        // Identical references give true at once. Otherwise superclass state must match and o must
        // be of this class before the two attribute engines compare the arrays and altitude
        // ranges. An o of another class gives false even if super.deepEquals accepts it.
        if (!equals && super.deepEquals(o, context) && (o instanceof RestrictionDctFlowConditionCrossingBorder)) {
            final RestrictionDctFlowConditionCrossingBorder that = (RestrictionDctFlowConditionCrossingBorder)o;
            equals = Engine.instance._crossingBorderAirspaceIds.deepEquals(_crossingBorderAirspaceIds, that._crossingBorderAirspaceIds, context)
                  && Engine.instance._verticalLimits.deepEquals(_verticalLimits, that._verticalLimits, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version) {
        ClassTypeValidationError error = null;
        // An object already seen in this validation run gets its recorded result back instead of
        // being validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking before validating means a nested call that reaches this same object during
            // validateClass takes the visited branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /** Validates the superclass and the attributes of this class.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Superclass errors come first, and ClassTypeEngine.add merges them with this class's
        // attribute errors under this type id. The two null arguments add no element-level or
        // grouped errors.
        final ClassTypeValidationError error = super.validateClass(context,version) ;
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // Starts from null and lets AttributeEngine.add build the list, checking
        // crossingBorderAirspaceIds before verticalLimits.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._crossingBorderAirspaceIds.validate(_crossingBorderAirspaceIds, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._verticalLimits.validate(_verticalLimits, context, version));
        return errors;
    }

    @Override
    public RestrictionDctFlowConditionCrossingBorder deepCopy(final CopyContext context) {
        // A bare instance is created here and filled by deepCopyAttributes, which is protected so
        // a subclass can extend the copied set.
        final RestrictionDctFlowConditionCrossingBorder copy = new RestrictionDctFlowConditionCrossingBorder();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final RestrictionDctFlowConditionCrossingBorder copy, final CopyContext context) {
        // Superclass attributes are copied first. Each attribute engine then returns a copy, which
        // is cast back to the field's type.
        super.deepCopyAttributes(copy, context);

        copy._crossingBorderAirspaceIds = (CrossingBorderAirspaceId[]) Engine.instance._crossingBorderAirspaceIds.deepCopy(_crossingBorderAirspaceIds, context);
        copy._verticalLimits = (AltitudeRange) Engine.instance._verticalLimits.deepCopy(_verticalLimits, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are tracked per pair of this and o, so one object compared with two different
        // partners is handled separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gives a null delta that records present on the left and absent on
            // the right.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {

                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on o having reported the same type id. A null list leaves delta
                // null, so no ClassTypeDelta is produced for this pair.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionDctFlowConditionCrossingBorder)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as visit details; the pair stays marked visited
            // either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final RestrictionDctFlowConditionCrossingBorder that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for TYPE_ID, both attributes are compared with the default algorithm.
        // With a policy, only the attributes it names are compared, each with the algorithm it
        // supplies. For example, a policy naming only verticalLimits reports no
        // crossingBorderAirspaceIds delta even when the arrays differ.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._crossingBorderAirspaceIds.delta(_crossingBorderAirspaceIds, that._crossingBorderAirspaceIds, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimits.delta(_verticalLimits, that._verticalLimits, context));
        } else {

            if (classPolicy.containsAttribute(Attributes.crossingBorderAirspaceIds)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.crossingBorderAirspaceIds);
                deltas = AttributeEngine.add(deltas, Engine.instance._crossingBorderAirspaceIds.delta(_crossingBorderAirspaceIds, that._crossingBorderAirspaceIds, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.verticalLimits)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.verticalLimits);
                deltas = AttributeEngine.add(deltas, Engine.instance._verticalLimits.delta(_verticalLimits, that._verticalLimits, algorithm, context));
            }

        }
        return deltas;
    }

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        return true;
    }

    @SuppressWarnings({"synthetic-access"})
    public static class Engine
    extends RestrictionDctFlowCondition.Engine
     {
        // Singleton whose attribute engines serve every instance method above, created as neither
        // abstract nor final.
        public static final Engine instance = new Engine(RestrictionDctFlowConditionCrossingBorder.class, false, false);

        /** The attribute engines. */
        public AttributeEngine<Attributes> _crossingBorderAirspaceIds;
        public AttributeEngine<Attributes> _verticalLimits;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // One set of affecting contexts is shared by both attribute engines, while each gets
            // its own empty contextual engine and optionality maps.
            HashSet<ValidationContext> affectingContexts = new HashSet<>();

            // The array engine wraps a class engine built on
            // CrossingBorderAirspaceId.Engine.instance, so each element is handled by that type's
            // engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false, new ClassTypeEngine(CrossingBorderAirspaceId.Engine.instance));
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<>();
            Map<ValidationContext,selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality = new HashMap<>();
            _crossingBorderAirspaceIds = new AttributeEngine<>(Attributes.crossingBorderAirspaceIds,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

            // verticalLimits is delegated to a class engine built on
            // AltitudeRange.Engine.instance.
            defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _verticalLimits = new AttributeEngine<>(Attributes.verticalLimits,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
        }

        @Override
        public RestrictionDctFlowConditionCrossingBorder create()
        {
            // Returns an empty instance with no attributes set.
            return new RestrictionDctFlowConditionCrossingBorder();
        }
    }
}
