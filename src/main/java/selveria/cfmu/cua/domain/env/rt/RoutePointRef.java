/*
 * Models a reference to a route point as two attributes: an optional boolean aipPublished flag and
 * a uid header object. It implements equality, validation, copying and difference computation over
 * them for the IEM exchange model. Each operation routes the attributes to the matching
 * AttributeEngine of the singleton Engine and collects what it returns. The boolean is kept as a
 * primitive plus a separate null flag, and every operation carries that flag along so an unset
 * value stays distinct from false. Validation and delta walks record visited objects or pairs in
 * their context, so shared or cyclic graphs are handled once per context.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

public class RoutePointRef implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Key for this class's delta policy; delta() compares it with the other object's typeId() to
     * decide whether attributes are compared at all.
     */
    public static final String TYPE_ID = "_env_rt_RoutePointRef";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private boolean _aipPublished;

    /**
     * Starts true, so a new instance reports aipPublished as unset until setAipPublished is
     * called; the primitive's value only counts while this is false.
     */
    private boolean _aipPublishedNull = true;

    private EnvObjectHeader _uid;

    public void setAipPublished(boolean value) {
        _aipPublished = value;
        _aipPublishedNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException instead of returning the default false when unset,
     * so callers that may see an unset flag should check isAipPublishedNull first.
     */
    public boolean getAipPublished() {
        if (_aipPublishedNull) {
            throw new UndefinedPrimitiveFieldException("aipPublished");
        }
        return _aipPublished;
    }

    /**
     * Only raises the null flag; the old primitive value stays in the field, hidden, and
     * deepCopyAttributes still carries it over.
     */
    public void setAipPublishedNull() {
        _aipPublishedNull = true;
    }

    public boolean isAipPublishedNull() {
        return _aipPublishedNull;
    }

    public void setUid(EnvObjectHeader value) {
        this._uid = value;
    }

    public EnvObjectHeader getUid() {
        return _uid;
    }

    @Override
    public int hashCode() {
        // Constant for every instance, which keeps hashCode consistent with the content-based
        // equals even after setters change the fields.
        int code = 0;
        return code;
    }

    /**
     * Accepts any ComplexModelObject, but deepEquals compares attributes only when the argument is
     * a RoutePointRef; a fresh IEM EqualsContext is built per call.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] {24, 0, 0} );

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public RoutePointRef copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof RoutePointRef) {
            final RoutePointRef that = (RoutePointRef)o;
            // The null flags go to the engine with the values, so an unset flag and an explicit
            // false reach it as different states; && skips the uid comparison once aipPublished
            // differs.
            equals = Engine.instance._aipPublished.deepEquals(_aipPublished, _aipPublishedNull, that._aipPublished, that._aipPublishedNull, context)
                    && Engine.instance._uid.deepEquals(_uid, that._uid, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so if an attribute's validation leads back
            // to this object it takes the visited branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version in this class, so this error appears only
        // where a subclass overrides it.
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // errors starts null and is threaded through AttributeEngine.add, aipPublished first, so
        // its report precedes the uid report.
        errors = AttributeEngine.add(errors, Engine.instance._aipPublished.validate(_aipPublished, _aipPublishedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._uid.validate(_uid, context, version));
        return errors;
    }

    public RoutePointRef deepCopy(final CopyContext context){
        RoutePointRef copy = new RoutePointRef();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Protected so a subclass copy can reuse it; the primitive and its null flag are copied as
     * they are, while uid goes through its engine's deepCopy with the same context.
     */
    protected void deepCopyAttributes(RoutePointRef copy, final CopyContext context) {
        copy._aipPublished = this._aipPublished;
        copy._aipPublishedNull = this._aipPublishedNull;
        copy._uid = (EnvObjectHeader) Engine.instance._uid.deepCopy(this._uid, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o keys the visited record, so repeating the same comparison within
        // one context returns the stored delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart yields only a null delta, left false and right true, meaning this
            // side exists and the other does not.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((RoutePointRef)o, context);
                // Only a non-null attribute list produces a ClassTypeDelta carrying this type id
                // and the list as an array; otherwise null is returned for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta []attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final RoutePointRef that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy for TYPE_ID, both attributes are compared with default algorithms. With a
        // policy, only the attributes it names are compared, each by the algorithm it supplies.
        // For example, a policy naming only uid ignores any aipPublished change.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // An unset flag is passed as null and a set one as a boxed Boolean, so the engine sees
            // unset as null rather than as false.
            deltas = AttributeEngine.add(deltas, Engine.instance._aipPublished.delta(this._aipPublishedNull ? null : this._aipPublished, that._aipPublishedNull ? null : that._aipPublished, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(this._uid, that._uid, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.aipPublished)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aipPublished);
                deltas = AttributeEngine.add(deltas, Engine.instance._aipPublished.delta(this._aipPublishedNull ? null : this._aipPublished, that._aipPublishedNull ? null : that._aipPublished, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.uid)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uid);
                deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(this._uid, that._uid, algorithm, context));
            }
        }
        return deltas;
    }

    public static enum Attributes implements Versioned {

        aipPublished,
        uid
        ;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Shared singleton through which every instance reaches its attribute engines; its
         * attribute fields are assigned in initialise, not in the constructor.
         */
        public static final Engine instance = new Engine(RoutePointRef.class,false,false);
        public AttributeEngine<Attributes> _aipPublished;
        public AttributeEngine<Attributes> _uid;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type,isAbstract,isFinal);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Boolean engine with empty per-context engine and optionality maps, so no
                // context-specific behaviour is set up here for aipPublished.
                final TypeEngine defaultEngine = new BooleanTypeEngine();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _aipPublished = new AttributeEngine<Attributes>(Attributes.aipPublished,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                // uid delegates validation, copying and comparison to EnvObjectHeader's own class
                // engine.
                final TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _uid = new AttributeEngine<Attributes>(Attributes.uid,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
        }

        public RoutePointRef create() {
            return new RoutePointRef();
        }
    }

}
