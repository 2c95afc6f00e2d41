/*
 * Models an ACC event location as three string attributes added to what Location holds, with copy,
 * deep equality, validation and delta routines that each call the Location version first and then
 * handle icaoId, name and windEntityId. The work for each attribute goes to an AttributeEngine
 * field of the singleton Engine.instance, so initialise must have built those engines before any
 * of these methods run. Validation and delta record each object or object pair in their context,
 * so shared or cyclic references are processed once and later visits return the stored result.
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

public final class ACC extends Location  {
    /**
     * Names this type's attributes, including id and locations, which have no field in this class;
     * deltaAttributes passes the icaoId, name and windEntityId constants to a ClassDeltaPolicy to
     * choose and configure comparisons.
     */
    public enum Attributes implements Versioned {
        id,
        locations,
        icaoId,
        name,
        windEntityId;

        /**
         * Every attribute reports itself as supported whatever version is passed in.
         */
        public boolean isSupportedBy( final NMVersion version ) {
            return true;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Type key returned by typeId and used by deltaAttributes to look up a ClassDeltaPolicy in the
     * DeltaContext.
     */
    public static final String TYPE_ID = "nop_event_ACC";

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
     * Answers TYPE_ID when asked on behalf of ACC or its direct superclass; for example
     * Location.class gives nop_event_ACC. Any other invoker class is resolved by the Location
     * version.
     */
    public String typeId(final Class<?> invokerClass) {
        if(invokerClass == ACC.class || invokerClass == ACC.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    private java.lang.String _icaoId;

    private java.lang.String _name;

    private java.lang.String _windEntityId;

    public void setIcaoId(final java.lang.String icaoId) {
        _icaoId = icaoId;
    }

    public java.lang.String getIcaoId() {
        return _icaoId;
    }

    public void setName(final java.lang.String name) {
        _name = name;
    }

    public java.lang.String getName() {
        return _name;
    }

    public void setWindEntityId(final java.lang.String windEntityId) {
        _windEntityId = windEntityId;
    }

    public java.lang.String getWindEntityId() {
        return _windEntityId;
    }

    /**
     * Only the Location state feeds the hash; icaoId, name and windEntityId do not contribute to
     * it.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Deep copy with a fresh IEM CopyContext, so no copy state is shared with any other copy call.
     */
    public ACC copy() {
        return deepCopy( new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once. Otherwise the Location part must match, o must be an
     * ACC, and each string field must match under its attribute engine; if any of these fails the
     * result stays false.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o,context)) {
            if(o instanceof ACC) {
                final ACC that = (ACC) o;
                equals = Engine.instance._icaoId.deepEquals(_icaoId, that._icaoId, context)
                && Engine.instance._name.deepEquals(_name, that._name, context)
                && Engine.instance._windEntityId.deepEquals(_windEntityId, that._windEntityId, context)                    ;
            }
        }

        return equals;
    }
    /**
     * Memoises the result per object in the ValidateContext. Marking this object visited before
     * validateClass runs means a reference cycle leading back here takes the wasVisited branch
     * instead of recursing without end, and later visits get the stored details.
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
     * Merges the Location error with this class's attribute errors under this type's id; no
     * element-level or keyed errors are supplied, hence the two nulls.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list starts null and is passed through AttributeEngine.add after each attribute check,
     * keeping whatever list add returns, so each attribute engine decides which errors it reports.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version ) {
        List<AttributeValidationError> errorList = null;

        errorList = AttributeEngine.add(errorList, Engine.instance._icaoId.validate(_icaoId, context, version));
        errorList = AttributeEngine.add(errorList, Engine.instance._name.validate(_name, context, version));
        errorList = AttributeEngine.add(errorList, Engine.instance._windEntityId.validate(_windEntityId, context, version));

        return errorList;
    }

    /**
     * Builds an empty ACC and lets deepCopyAttributes fill it, copying inherited state before the
     * three strings.
     */
    public ACC deepCopy(final CopyContext context) {
        final ACC copy = new ACC();

        deepCopyAttributes(copy,context);
        return copy;
    }

    /**
     * Calling the Location version first copies the inherited attributes; each string is then
     * copied through its attribute engine with the same context.
     */
    protected void deepCopyAttributes(final ACC copy, final CopyContext context) {
        super.deepCopyAttributes(copy,context);
        copy._icaoId = (String) Engine.instance._icaoId.deepCopy(_icaoId,context);
        copy._name = (String) Engine.instance._name.deepCopy(_name,context);
        copy._windEntityId = (String) Engine.instance._windEntityId.deepCopy(_windEntityId,context);
    }

    /**
     * Produces the difference between this object and o, or null when they match. Results are
     * cached per (this, o) identity pair. A null o yields a null-flag delta, a different type id
     * yields only a type-id delta, and an object of the same type gets a delta listing its
     * attribute differences.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked visited before any comparison, so a cycle back to it does not
            // recurse again.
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
                // The cast relies on equal type ids meaning that o is an ACC.
                final ACC that = (ACC) o;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means no attribute differs, so delta stays null and the pair counts
                // as unchanged.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored, so an unchanged pair leaves no details in the
            // context.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Starts from the Location attribute deltas. With no ClassDeltaPolicy registered under
     * TYPE_ID, all three strings are compared with the engines' default algorithm. With a policy,
     * only the attributes it contains are compared, each with the algorithm it names. Example: a
     * policy holding only name reports changes to name and ignores icaoId and windEntityId.
     */
    protected List<AttributeDelta> deltaAttributes(final ACC that, final DeltaContext context) {
        List<AttributeDelta> deltaList =  super.deltaAttributes(that, context);

        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            deltaList = AttributeEngine.add(deltaList, Engine.instance._icaoId.delta(_icaoId, that._icaoId, context));
            deltaList = AttributeEngine.add(deltaList, Engine.instance._name.delta(_name, that._name, context));
            deltaList = AttributeEngine.add(deltaList, Engine.instance._windEntityId.delta(_windEntityId, that._windEntityId, context));
        }
        else {
            if(classPolicy.containsAttribute(Attributes.icaoId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._icaoId.delta(_icaoId, that._icaoId, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.name)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._name.delta(_name, that._name, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.windEntityId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.windEntityId);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._windEntityId.delta(_windEntityId, that._windEntityId, algorithm, context));
            }
        }

        return deltaList;
    }

    @Override
    public boolean isSupportedBy( final NMVersion version ) {
        return true;
    }

    /**
     * Singleton holding the type metadata, with one AttributeEngine per string field.
     */
    public static final class Engine extends Location.Engine {
        /**
         * Registered as a concrete, final type.
         */
        public static final Engine instance = new Engine(ACC.class, false, true);

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        public AttributeEngine<Attributes> _icaoId;

        public AttributeEngine<Attributes> _name;

        public AttributeEngine<Attributes> _windEntityId;

        /**
         * Builds the three attribute engines after the Location ones. Each gets its own
         * StringTypeEngine and empty contextual maps, while all three share one affectingContexts
         * set.
         */
        @SuppressWarnings("unchecked")
        protected void initialise() {
            super.initialise();
            final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _icaoId = new AttributeEngine<Attributes>(Attributes.icaoId, false,defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _name = new AttributeEngine<Attributes>(Attributes.name, true,defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _windEntityId = new AttributeEngine<Attributes>(Attributes.windEntityId, false,defaultEngine, contextualEngines, contextualOptionality, affectingContexts );

        }

        @Override
        public ACC create() {
            return new ACC();
        }

    }

}
