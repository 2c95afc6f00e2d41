/*
 * Models an AUA airspace event as one string attribute, icaoId, added to what Airspace holds, with
 * copy, deep equality, validation and delta routines that each call the Airspace version first and
 * then handle icaoId. The icaoId work goes through the AttributeEngine held by the singleton
 * Engine.instance, which initialise must have built first. Validation and delta record each object
 * or object pair in their context, so shared or cyclic references are processed once and later
 * visits return the stored result.
 */
package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import java.util.Set;

public final class AUA extends Airspace  {
    /**
     * Lists this type's attribute names, of which only icaoId has a field in this class;
     * deltaAttributes passes Attributes.icaoId to a ClassDeltaPolicy.
     */
    public enum Attributes implements Versioned {
        id,
        locations,
        envUid,
        name,
        composedAirspaces,
        icaoId;

        /**
         * Every attribute reports itself as supported for any version.
         */
        public boolean isSupportedBy( final NMVersion version ) {
            return true;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Key returned by typeId and used to find this class's ClassDeltaPolicy in the DeltaContext.
     */
    public static final String TYPE_ID = "nop_event_AUA";

    @Override
    public java.lang.String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    @Override
    public java.lang.Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of AUA or its direct superclass Airspace; any other
     * invoker class is resolved by the Airspace version.
     */
    public String typeId(final Class<?> invokerClass) {
        if(invokerClass == AUA.class || invokerClass == AUA.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    private java.lang.String _icaoId;

    public void setIcaoId(final java.lang.String icaoId) {
        _icaoId = icaoId;
    }

    public java.lang.String getIcaoId() {
        return _icaoId;
    }

    /**
     * Only the Airspace state feeds the hash; icaoId does not.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep copy with a fresh IEM CopyContext, so no copy state is shared with any other copy call.
     */
    public AUA copy() {
        return deepCopy( new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once. Otherwise it needs an equal Airspace part, an AUA
     * argument and an icaoId that matches under its attribute engine; if any of these fails the
     * result stays false.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o,context)) {
            if(o instanceof AUA) {
                final AUA that = (AUA) o;
                equals = Engine.instance._icaoId.deepEquals(_icaoId, that._icaoId, context);
            }
        }

        return equals;
    }
    /**
     * Results are memoised per object. Calling setVisited before validateClass makes a cycle back
     * to this object return through the wasVisited branch instead of recursing again.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Combines the Airspace error with the icaoId error under this type's id, passing null for the
     * element-level and keyed error arguments.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and keeps the list that AttributeEngine.add returns.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version ) {
        List<AttributeValidationError> errorList = null;

        errorList = AttributeEngine.add(errorList, Engine.instance._icaoId.validate(_icaoId, context, version));

        return errorList;
    }

    /**
     * An empty AUA is filled by deepCopyAttributes, which copies the inherited attributes before
     * icaoId.
     */
    public AUA deepCopy(final CopyContext context) {
        final AUA copy = new AUA();

        deepCopyAttributes(copy,context);
        return copy;
    }

    protected void deepCopyAttributes(final AUA copy, final CopyContext context) {
        super.deepCopyAttributes(copy,context);
        copy._icaoId = (String) Engine.instance._icaoId.deepCopy(_icaoId,context);
    }

    /**
     * Returns null when nothing differs, and caches each result per (this, o) identity pair. A
     * null o gives a null-flag delta with this side FALSE and the other TRUE. An object with
     * another type id gives only a type-id delta, and another AUA gives its attribute differences.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Marking the pair before comparing stops a cycle back to it from recursing.
            context.setVisited(identityPair);
            if(o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if( typeId().equals(o.typeId()) == false) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Equal type ids are taken to mean that o is an AUA.
                final AUA that = (AUA) o;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list leaves delta null, so the pair is treated as unchanged and nothing
                // is stored for it.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Adds to the Airspace deltas. Without a policy under TYPE_ID, icaoId is always compared with
     * the default algorithm. With a policy, icaoId is compared only if the policy contains it,
     * using the algorithm the policy gives, so a policy without icaoId hides changes to it.
     */
    protected List<AttributeDelta> deltaAttributes(final AUA that, final DeltaContext context) {
        List<AttributeDelta> deltaList =  super.deltaAttributes(that, context);

        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            deltaList = AttributeEngine.add(deltaList, Engine.instance._icaoId.delta(_icaoId, that._icaoId, context));
        }
        else {
            if(classPolicy.containsAttribute(Attributes.icaoId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._icaoId.delta(_icaoId, that._icaoId, algorithm, context));
            }
        }

        return deltaList;
    }

    @Override
    public boolean isSupportedBy( final NMVersion version ) {
        return true;
    }

    /**
     * Singleton holding the icaoId attribute engine, registered as a concrete, final type.
     */
    public static final class Engine extends Airspace.Engine {
        public static final Engine instance = new Engine(AUA.class, false, true);

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        public AttributeEngine<Attributes> _icaoId;

        /**
         * Builds the icaoId engine after the Airspace ones, with a StringTypeEngine and empty
         * contextual maps.
         */
        @SuppressWarnings("unchecked")
        protected void initialise() {
            super.initialise();
            final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _icaoId = new AttributeEngine<Attributes>(Attributes.icaoId, false,defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        }

        @Override
        public AUA create() {
            return new AUA();
        }

    }

}
