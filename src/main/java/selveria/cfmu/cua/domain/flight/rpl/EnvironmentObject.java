/*
 * Enumerates six kinds of environment object as a ModelEnum. Every validation overload ends in a
 * method that returns null, so no value ever reports an error. Delta computation checks for a null
 * or differently typed object and then compares constant names through StringTypeEngine, caching
 * each object pair in the context. The Engine singleton lets generic code create typed arrays of
 * this enum.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * Enumerated value that identifies an environment object.
 */
public enum EnvironmentObject
    implements ModelEnum
{
    AIRCRAFTTYPE,
    AIRROUTE,
    ARRIVALPROC,
    DBEPOINT,
    DEPARTUREPROC,
    SIGNIFICANTPOINT;
    

    private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {
            24, 0, 0
        });

    /**
     * Compared with the other object's typeId in delta to detect a type mismatch.
     */
    public static final String TYPE_ID = "_flight_rpl_EnvironmentObject";
    
    public static final class Engine
        extends EnumEngine
    {
        public static final Engine instance = new Engine();

        /**
         * Constructor.
         */
        private Engine() {
            super(EnvironmentObject.class);
        }

        @Override
        public EnvironmentObject[] createArray(int _size) {
            // Lets the generic enum engine allocate arrays of this exact type.
            return new EnvironmentObject[_size];
        }
    }

    /**
     * {@inheritDoc}
     */
    public String typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    public Object deltaId() {
        return this;
    }

    /** {@inheritDoc} */
    public boolean isSupportedBy(NMVersion _version) {
        return true;
    }
    
    
    /*
     * -----------------------------------------------------------------------
     * Validate
     * -----------------------------------------------------------------------
     */
    
    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(String _role) {
        // Delegates with version 24.0.0 to the overload below, which returns null, so this also
        // always yields no error.
        return validate(_role, CURRENT_VERSION);
    }
    
    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(String _role, NMVersion _targetVersion) {
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(ValidateContext _ctx) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public EnumTypeValidationError validate(ValidateContext _ctx, NMVersion _targetVersion) {
        return null;
    }

    /*
     * -----------------------------------------------------------------------
     * Delta
     * -----------------------------------------------------------------------
     */

    /**
     * {@inheritDoc}
     */
    public EnumTypeDelta delta(ModelObject _that) {
        return delta(_that, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Recursive delta function to be called by the public delta function. It can
     * detect infinite loop with an identity pair.
     * 
     * @param _that
     *            object to compare to.
     * @param _context
     *            Delta context.
     * 
     * @return The change as an <code>EnumTypeDelta</code>. null if no change.
     */
    public EnumTypeDelta delta(ModelObject _that, DeltaContext _context) {
        EnumTypeDelta _delta = null;
        IdentityPair<ModelObject> _thisThat = new IdentityPair<ModelObject>(this, _that);
        
        // Unlike the class version, every result is cached here, including null, so a revisited
        // pair returns the stored value.
        if (_context.wasVisited(_thisThat)) {
            _delta = (EnumTypeDelta) _context.getVisitedDetails(_thisThat);
        } else {
            _context.setVisited(_thisThat);

            if (_that == null) {
                // Left false and right true record that this constant is present while the other
                // object is null.
                _delta = new EnumTypeDelta();
                
                BooleanTypeDelta _nullDelta = new BooleanTypeDelta();
                _nullDelta.setLeft(Boolean.FALSE);
                _nullDelta.setRight(Boolean.TRUE);

                _delta.setNullDelta(_nullDelta);
            } else if (typeId().equals(_that.typeId()) == false) {
                _delta = new EnumTypeDelta();

                StringTypeDelta _typeDelta = new StringTypeDelta();
                _typeDelta.setLeft(typeId());
                _typeDelta.setRight(_that.typeId());

                _delta.setTypeIdDelta(_typeDelta);
            }
            
            // The names are compared even after a null or type mismatch. For example, AIRROUTE
            // against SIGNIFICANTPOINT compares the strings "AIRROUTE" and "SIGNIFICANTPOINT", and
            // a null other object is compared as a null string.
            String _that_ = (_that == null) ? null : _that.toString();
            
            StringTypeDelta _valueDelta = StringTypeEngine.instance.delta(this.toString(), _that_,
                    _context);
            
            if (_valueDelta != null) {
                // An EnumTypeDelta is created here only if the null and type checks did not
                // already create one, so a value change merges into any existing delta.
                if (_delta == null) {
                    _delta = new EnumTypeDelta();
                }
                _delta.setValueDelta(_valueDelta);
            }

            _context.setVisitedDetails(_thisThat, _delta);
        }

        return _delta;
    }
}
