/*
 * Defines a Reply subtype that declares no fields of its own. Its equality, validation, copy and
 * delta operations delegate to Reply and add only this class's type check and type id. The static
 * Engine.instance registers the class without creating any attribute engines. Delta comparison
 * still tells a null counterpart, a different type id and differences in the inherited attributes
 * apart.
 */
package selveria.cfmu.cua.domain.qr;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.atfcm.Reply;

import java.util.List;
import java.util.Map;

public class QrrWriteQuery extends Reply {

	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId() and compared with the other object's type id in delta.
	 */
	public static final String TYPE_ID = "_qr_QrrWriteQuery";

    @Override
	public String typeId() {
        return TYPE_ID;
    }

    /**
     * Delta identity is the instance itself.
     */
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID for this class or its direct superclass Reply; other invokers fall
        // through to Reply's mapping.
        if (invokerClass == QrrWriteQuery.class || invokerClass == QrrWriteQuery.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Holds only the two inherited attribute names. The switch has just a default branch, so every
     * constant is supported for any NMVersion.
     */
    public static enum Attributes implements Versioned  {
        timeStamp,
        error;

        public boolean isSupportedBy(NMVersion version) {
            final boolean supported;

            switch (this)  {
                default:
                    supported = true;
            }

            return supported;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true ;

    }


    /**
     * Same as Reply's hash, since no fields are added.
     */
    public int hashCode() {
        int _hashCode_ = super.hashCode();

        return _hashCode_;
    }

    /**
     * Uses a new IEM CopyContext for each call.
     */
    public QrrWriteQuery copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean _isEqual_ = false;
        // Beyond reference identity, equality needs a matching Reply part and an object of this
        // class or a subclass.
        if (this == o) {
            _isEqual_ = true;
        } else if (super.deepEquals(o, context)) {
            if (o instanceof QrrWriteQuery) {
                _isEqual_ = true;
            }
        }
        return _isEqual_;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError cfiv = null;
        // Marking visited before validating makes a re-entrant visit take the cached branch; the
        // result is stored once computed.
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

        // No class-level constraints or extra error map exist, so only Reply's errors reach the
        // combined result.
        String[] cee = null;

        Map<String,List<ValidationError>> ves = null;

        return (ClassTypeEngine.add(typeId(), superError, attributeErrors, cee, ves));
    }

    /**
     * Static and always returns null, because there are no local attributes to check.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;


        return errors;
    }

    public QrrWriteQuery deepCopy(CopyContext context) {
        // Creates an empty instance and copies Reply's fields into it.
        final QrrWriteQuery copy = new QrrWriteQuery();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(QrrWriteQuery copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject _cmo_, DeltaContext context) {
        ClassTypeDelta ctd = null;

        // Visited state is keyed by the pair of this object and the one compared.
        final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, _cmo_);
        if (context.wasVisited(pair)) {
            ctd = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);

            // A null counterpart yields a null delta with left FALSE and right TRUE.
            if (_cmo_ == null) {
                ctd = new ClassTypeDelta();

                BooleanTypeDelta btd = new BooleanTypeDelta();
                btd.setLeft(Boolean.FALSE);
                btd.setRight(Boolean.TRUE);
                ctd.setNullDelta(btd);
            } else {
                // Different type ids yield only a type-id delta; against a QrrWriteReply it
                // records left "_qr_QrrWriteQuery" and right "_qr_QrrWriteReply".
                if (!typeId().equals(_cmo_.typeId())) {
                    ctd = new ClassTypeDelta();

                    final StringTypeDelta std = new StringTypeDelta();
                    std.setLeft(typeId());
                    std.setRight(_cmo_.typeId());
                    ctd.setTypeIdDelta(std);
                } else {
                    final List<AttributeDelta> deltaList = deltaAttributes((QrrWriteQuery) _cmo_, context);

                    // A null list from deltaAttributes means no difference, so ctd stays null and
                    // nothing is cached.
                    if (deltaList != null) {
                        ctd = new ClassTypeDelta();
                        ctd.setTypeId(typeId());

                        final AttributeDelta[] ad = new AttributeDelta[deltaList.size()];
                        deltaList.toArray(ad);

                        ctd.setAttributeDeltas(ad);
                    }
                }
            }

            if (ctd != null) {
                context.setVisitedDetails(pair, ctd);
            }
        }

        return ctd;
    }

    protected List<AttributeDelta> deltaAttributes(QrrWriteQuery that, DeltaContext context) {
        // Differences can come only from Reply's attributes; this method consults no delta policy
        // itself.
        List<AttributeDelta> ad = super.deltaAttributes(that, context);

        return ad;
    }

    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine {

        /**
         * Built with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(QrrWriteQuery.class, false, false);


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Adds no attribute engines beyond those Reply's engine sets up.
         */
        protected void initialise() {
            super.initialise();
        }

        public QrrWriteQuery create() {
            return new QrrWriteQuery();
        }
    }

}
