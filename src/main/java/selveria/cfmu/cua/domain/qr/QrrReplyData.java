/*
 * Holds a reply that adds a version string, a QRStatus and a QRMessage to the fields inherited
 * from Reply. It supplies the model operations the engine framework calls: deep equality,
 * validation, deep copy and delta computation. Each operation first delegates to Reply, then
 * handles the three local attributes in the fixed order version, status, message through the
 * matching AttributeEngine in the static Engine.instance. Validation and delta record visited
 * objects in their context, so a shared or cyclic reference is handled once. The Engine fields are
 * assigned only in initialise, so the per-attribute work depends on it having run.
 */
package selveria.cfmu.cua.domain.qr;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.atfcm.Reply;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QrrReplyData extends Reply {

	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId(). delta compares it with the other object's type id to choose between a
	 * type-change delta and an attribute comparison, and deltaAttributes uses it to look up a
	 * per-class delta policy.
	 */
	public static final String TYPE_ID = "_qr_QrrReplyData";

    @Override
	public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so the delta identity is the object reference rather than any
     * field value.
     */
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Gives TYPE_ID when asked on behalf of this class or its direct superclass Reply; any
        // other invoker falls through to Reply's mapping.
        if (invokerClass == QrrReplyData.class || invokerClass == QrrReplyData.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Lists the two inherited attribute names followed by the three declared here; every constant
     * reports support for any NMVersion.
     */
    public static enum Attributes implements Versioned  {
        timeStamp,
        error,
        version,
        status,
        message;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The whole type is reported as supported for every NMVersion, whatever the argument.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true ;

    }


    private String _version;

    public void setVersion(final String _version) {
        this._version = _version;
    }

    public String getVersion() {
        return this._version;
    }

    private QRStatus _status;

    public void setStatus(final QRStatus _status) {
        this._status = _status;
    }

    public QRStatus getStatus() {
        return this._status;
    }

    private QRMessage _message;

    public void setMessage(final QRMessage _message) {
        this._message = _message;
    }

    public QRMessage getMessage() {
        return this._message;
    }

    /**
     * Uses only the superclass hash; version, status and message do not contribute, so instances
     * that differ only in them hash alike.
     */
    public int hashCode() {
        int _hashCode_ = super.hashCode();

        return _hashCode_;
    }

    /**
     * Starts the deep copy with a new CopyContext for the IEM exchange model, so no copy state
     * carries over from another copy run.
     */
    public QrrReplyData copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean _isEqual_ = false;
        // A reference to itself is equal at once. Otherwise the Reply part must match, the other
        // object must be a QrrReplyData, and all three attribute engines must report equality. The
        // && chain stops at the first mismatch, so a differing version skips the status and
        // message checks.
        if (this == o) {
            _isEqual_ = true;
        } else if (super.deepEquals(o, context)) {
            if (o instanceof QrrReplyData) {
                final QrrReplyData that = (QrrReplyData) o;
                _isEqual_ = Engine.instance._version.deepEquals(_version, that._version, context) && Engine.instance._status.deepEquals(_status, that._status, context) && Engine.instance._message.deepEquals(_message, that._message, context);
            }
        }
        return _isEqual_;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError cfiv = null;
        // Marking this object visited before validateClass runs means a re-entrant visit through a
        // reference cycle takes the cached branch instead of recursing. The computed result is
        // stored afterwards so later visits reuse it.
        if (context.wasVisited(this)) {
            cfiv = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            cfiv = validateClass(context, version);
            context.setVisitedDetails(this, cfiv);
        }
        return cfiv;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError superError = super.validateClass(context, version);
        List<AttributeValidationError> attributeErrors = validateAttributes(context, version);

        // No class-level constraint names and no extra error map are produced; only Reply's errors
        // and the attribute errors are combined under this type's id.
        String[] cee = null;

        Map<String,List<ValidationError>> ves = null;

        return (ClassTypeEngine.add(typeId(), superError, attributeErrors, cee, ves));
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts at null, and AttributeEngine.add merges each attribute's validation result in
        // turn: version, then status, then message.
        List<AttributeValidationError> errors = null;

        {
            errors = AttributeEngine.add(errors, Engine.instance._version.validate(this._version, context, version));
        }

        {
            errors = AttributeEngine.add(errors, Engine.instance._status.validate(this._status, context, version));
        }

        {
            errors = AttributeEngine.add(errors, Engine.instance._message.validate(this._message, context, version));
        }


        return errors;
    }

    public QrrReplyData deepCopy(CopyContext context) {
        // Creates an empty instance and fills it through deepCopyAttributes with the same context.
        final QrrReplyData copy = new QrrReplyData();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(QrrReplyData copy, CopyContext context) {
        // Reply's fields are copied first. Each local field is then copied by its attribute engine
        // and cast back to its declared type.
        super.deepCopyAttributes(copy, context);

        copy._version = (String) Engine.instance._version.deepCopy(this._version, context);
        copy._status = (QRStatus) Engine.instance._status.deepCopy(this._status, context);
        copy._message = (QRMessage) Engine.instance._message.deepCopy(this._message, context);
    }

    public ClassTypeDelta delta(ModelObject _cmo_, DeltaContext context) {
        ClassTypeDelta ctd = null;

        // Visited state and cached results are keyed by the pair of this object and the one being
        // compared.
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, _cmo_);
        if (context.wasVisited(pair)) {
            ctd = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);

            // A null counterpart yields only a null delta with left FALSE and right TRUE; no
            // attributes are compared.
            if (_cmo_ == null) {
                ctd = new ClassTypeDelta();

                BooleanTypeDelta btd = new BooleanTypeDelta();
                btd.setLeft(Boolean.FALSE);
                btd.setRight(Boolean.TRUE);
                ctd.setNullDelta(btd);
            } else {
                // Different type ids yield only a type-id delta. For example, comparing with a
                // QrrWriteReply records left "_qr_QrrReplyData" and right "_qr_QrrWriteReply", and
                // no attributes are compared.
                if (!typeId().equals(_cmo_.typeId())) {
                    ctd = new ClassTypeDelta();

                    final StringTypeDelta std = new StringTypeDelta();
                    std.setLeft(typeId());
                    std.setRight(_cmo_.typeId());
                    ctd.setTypeIdDelta(std);
                } else {
                    // With matching ids the attribute deltas decide the result. A null list leaves
                    // ctd null, so an object with no differences returns null.
                    final List<AttributeDelta> deltaList = deltaAttributes((QrrReplyData) _cmo_, context);

                    if (deltaList != null) {
                        ctd = new ClassTypeDelta();
                        ctd.setTypeId(typeId());

                        final AttributeDelta[] ad = new AttributeDelta[deltaList.size()];
                        deltaList.toArray(ad);

                        ctd.setAttributeDeltas(ad);
                    }
                }
            }

            // Only non-null results are stored against the pair.
            if (ctd != null) {
                context.setVisitedDetails(pair, ctd);
            }
        }

        return ctd;
    }

    protected List<AttributeDelta> deltaAttributes(QrrReplyData that, DeltaContext context) {
        List<AttributeDelta> ad = super.deltaAttributes(that, context);

        // A policy registered under TYPE_ID limits which local attributes are compared and with
        // which algorithm. Without one, all three are compared with each engine's default delta.
        ClassDeltaPolicy ctdp = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (ctdp == null) {
            {
                ad = AttributeEngine.add(ad, Engine.instance._version.delta(this._version, that._version, context));
            }

            {
                ad = AttributeEngine.add(ad, Engine.instance._status.delta(this._status, that._status, context));
            }

            {
                ad = AttributeEngine.add(ad, Engine.instance._message.delta(this._message, that._message, context));
            }
        } else {
            // When a policy exists, any attribute it does not contain is skipped and contributes
            // no delta.
            if (ctdp.containsAttribute(Attributes.version)) {
                final TypeDeltaAlgorithm tda = ctdp.getTypeDeltaAlgorithm(Attributes.version);
                ad = AttributeEngine.add(ad, Engine.instance._version.delta(this._version, that._version, tda, context));
            }

            if (ctdp.containsAttribute(Attributes.status)) {
                final TypeDeltaAlgorithm tda = ctdp.getTypeDeltaAlgorithm(Attributes.status);
                ad = AttributeEngine.add(ad, Engine.instance._status.delta(this._status, that._status, tda, context));
            }

            if (ctdp.containsAttribute(Attributes.message)) {
                final TypeDeltaAlgorithm tda = ctdp.getTypeDeltaAlgorithm(Attributes.message);
                ad = AttributeEngine.add(ad, Engine.instance._message.delta(this._message, that._message, tda, context));
            }
        }
        return ad;
    }

    /**
     * Singleton holding one AttributeEngine per local attribute; every instance uses it for
     * equality, validation, copy and delta.
     */
    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine {

        /**
         * Built with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(QrrReplyData.class, false, false);

        /**
         * Public and non-final; remains null until initialise assigns it.
         */
        public AttributeEngine<Attributes> _version;

        public AttributeEngine<Attributes> _status;

        public AttributeEngine<Attributes> _message;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();


            // A single empty set passed to all three attribute engines, so all three share the
            // same set instance.
            final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                // Version is a typedef over QRVersion_DataTypeEngine, status uses the QRStatus
                // enum engine and message the QRMessage class engine. Each gets its own empty
                // per-context engine and optionality maps.
                final TypeEngine typeEngine = new TypedefTypeEngine(QRVersion_DataTypeEngine.instance);
                final Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _version = new AttributeEngine<Attributes>(Attributes.version, false, typeEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                final TypeEngine typeEngine = new EnumTypeEngine(QRStatus.Engine.instance);
                final Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                // Status alone passes true as the second constructor argument; version and message
                // pass false.
                _status = new AttributeEngine<Attributes>(Attributes.status, true, typeEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                final TypeEngine typeEngine = new ClassTypeEngine(QRMessage.Engine.instance);
                final Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _message = new AttributeEngine<Attributes>(Attributes.message, false, typeEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        /**
         * Returns a new instance whose three local fields are null.
         */
        public QrrReplyData create() {
            return new QrrReplyData();
        }
    }

}
