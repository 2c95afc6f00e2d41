/*
 * Models an element id that carries one string attribute, the point id, on top of whatever
 * PpElementId holds. Equality, copying, validation and delta each run the superclass step first,
 * then handle pointId through the AttributeEngine held by the Engine singleton. Engine.initialise
 * builds that AttributeEngine around PointIdEngine. Validation and delta record their results in
 * the passed context, keyed by this object or by the compared pair, so an object reached more than
 * once in a graph is processed once. The nested Attributes enum names pointId for delta policy
 * lookups.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PointPpElementId extends PpElementId {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_PointPpElementId";

    /**
     * Plain string with no checks on set; it is checked against PointIdEngine only during
     * validate.
     */
    private String _pointId;

    public PointPpElementId() {
    }

    public String typeId() {
        return TYPE_ID;
    }
    public Object deltaId() {
        return this;
    }

    public String typeId(final Class<?> invokerClass) {
        // This type id is returned when invoked for this class or its direct superclass.
        return ((invokerClass == PointPpElementId.class) || (invokerClass == PointPpElementId.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setPointId(String pointId) {
        _pointId = pointId;
    }

    public String getPointId() {
        return _pointId;
    }


    /**
     * Adds nothing for pointId, so objects differing only in pointId share a hash code; equal
     * objects still hash alike.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    public PointPpElementId copy() {
        return PointPpElementId.this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Requires the superclass check to pass and the other object to be a PointPpElementId before
     * comparing pointId through the attribute engine; the same instance is equal at once.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (! equals && super.deepEquals(o, context) && o instanceof PointPpElementId) {
            final PointPpElementId that = (PointPpElementId) o;
            equals = PointPpElementId.Engine.instance._pointId.deepEquals(_pointId, that._pointId, context);
        }
        return equals;
    }

    /**
     * Returns the cached error, including a cached null, when this object was already visited in
     * the context. Otherwise it marks the object visited first, so a cycle back to it ends, then
     * validates and caches the result.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError cteError = null;
        if (context.wasVisited(this)) {
            cteError = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            cteError = validateClass(context, version);
            context.setVisitedDetails(this, cteError);
        }
        return cteError;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Superclass errors and pointId errors are merged by ClassTypeEngine.add under this type
        // id; the element and grouped error inputs are null here.
        final ClassTypeValidationError error = super.validateClass(context, version );
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version );
        final String[] emElementErrorsStr = null;
        final Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // AttributeEngine.add starts from a null list here, so the result stays null when pointId
        // has no error to add.
        errors = AttributeEngine.add(errors, Engine.instance._pointId.validate(_pointId, context, version ));
        return errors;
    }

    public PointPpElementId deepCopy(final CopyContext context) {
        final PointPpElementId copy = new PointPpElementId();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Superclass attributes are copied first; pointId goes through the attribute engine so the
     * CopyContext applies to it.
     */
    protected void deepCopyAttributes(final PointPpElementId copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._pointId = (String) Engine.instance._pointId.deepCopy(_pointId, context);
    }


    /**
     * There are three outcomes. A null other side gives a null delta (this side present, the other
     * absent). A different type id gives only a type id delta. The same type compares attributes
     * and yields a delta only when the attribute list is non-null; otherwise the result is null.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject >(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    final StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    final List<AttributeDelta> attributeDeltaList = deltaAttributes((PointPpElementId) o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            // Only non-null results are stored as visited details, unlike the validation cache,
            // which stores null too.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final PointPpElementId that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for this type, pointId is always compared with the default algorithm.
        // With a policy, pointId is compared only if the policy lists it, using the policy's
        // algorithm, and is skipped otherwise. Example: a policy that lists no attributes of this
        // type leaves only the superclass deltas.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) deltas = AttributeEngine.add(deltas, Engine.instance._pointId.delta( _pointId, that._pointId, context ));
        else if (classPolicy.containsAttribute(Attributes.pointId)) {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointId);
            deltas = AttributeEngine.add(deltas, Engine.instance._pointId.delta( _pointId, that._pointId, algorithm, context ));
        }

        return deltas;
    }

    /**
     * Attribute names used as keys in ClassDeltaPolicy lookups; every constant reports support for
     * any version.
     */
    public static enum Attributes implements Versioned {
        pointId;
        public boolean isSupportedBy(final NMVersion version) {
            boolean supported = true;
            return supported;
        }
    }


    public boolean isSupportedBy(final NMVersion version) {
        boolean supported = true;
        return supported;
    }



public static class Engine extends PpElementId.Engine {



    /**
     * Engine registered with isAbstract false and isFinal false, so create can build instances.
     */
    public static final Engine instance = new Engine(PointPpElementId.class, false, false);


    /**
     * Assigned in initialise; deepEquals, validation, copy and delta of the outer class read it
     * through Engine.instance and rely on it having been set.
     */
    public AttributeEngine<Attributes> _pointId;


    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
        super(type, isAbstract, isFinal);
    }


    /**
     * Builds the pointId attribute engine with PointIdEngine, wrapped as a typedef, as the default
     * type engine. The per-context engine and optionality maps and the set of affecting contexts
     * are all empty, so no context-specific rules are registered.
     */
    protected void initialise() {
        super.initialise();
        final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
        TypeEngine defaultEngine = null;
        Map<ValidationContext, TypeEngine> contextualEngines = null;
        Map<ValidationContext, AttributePresence> contextualOptionality = null;
        defaultEngine = new TypedefTypeEngine(PointIdEngine.instance);
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _pointId = new AttributeEngine<Attributes>(Attributes.pointId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public PointPpElementId create() {
        return new PointPpElementId();
    }
}

}
